// Stand-in for Google's User Messaging Platform (not the real UMP SDK): ConsentInformation.
package com.google.android.ump;

import android.app.Activity;

/** The user's consent status, brought up to date by requestConsentInfoUpdate. */
public interface ConsentInformation {

    /** One of the ConsentStatus values. */
    int getConsentStatus();

    void requestConsentInfoUpdate(
            Activity activity,
            ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener,
            OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener);

    @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
