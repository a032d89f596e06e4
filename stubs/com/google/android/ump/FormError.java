// Stand-in for Google's User Messaging Platform (not the real UMP SDK): FormError (type only).
package com.google.android.ump;

/** A consent form or consent update error; the stand-in raises none. */
public final class FormError {

    private FormError() {
    }
}
