// Stand-in for Google's User Messaging Platform (not the real UMP SDK): ConsentRequestParameters.
package com.google.android.ump;

/** Parameters of a consent update; the stand-in has none to set. */
public final class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public Builder() {
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
