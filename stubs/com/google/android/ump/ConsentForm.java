// Stand-in for Google's User Messaging Platform (not the real UMP SDK): ConsentForm.
package com.google.android.ump;

/** A consent form; callers only use its dismissal listener. */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** Called when the form closes or is not needed; formError is null on success. */
        void onConsentFormDismissed(FormError formError);
    }
}
