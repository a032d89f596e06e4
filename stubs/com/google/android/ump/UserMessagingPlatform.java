// Stand-in for Google's User Messaging Platform (not the real UMP SDK): UserMessagingPlatform.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry point of the consent SDK. The stand-in has no consent form to show, so an update finds
 * that none is required (NOT_REQUIRED), and the status starts as UNKNOWN until then.
 */
public final class UserMessagingPlatform {

    private static final StandInConsentInformation consentInformation = new StandInConsentInformation();

    private UserMessagingPlatform() {
    }

    /** The one ConsentInformation of the process. */
    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    /**
     * Shows the consent form when one is required. None is in the stand-in, so the listener is
     * called with no error, on the main thread, later.
     */
    public static void loadAndShowConsentFormIfRequired(
            Activity activity, ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        new Handler(Looper.getMainLooper()).post(() -> onConsentFormDismissedListener.onConsentFormDismissed(null));
    }

    private static final class StandInConsentInformation implements ConsentInformation {
        private volatile int consentStatus = ConsentStatus.UNKNOWN;

        @Override
        public int getConsentStatus() {
            return consentStatus;
        }

        @Override
        public void requestConsentInfoUpdate(
                Activity activity,
                ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener,
                OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener) {
            new Handler(Looper.getMainLooper()).post(() -> {
                // The failure listener is never called in this stub, unlike the UMP SDK, which
                // reports errors such as network failures to it.
                consentStatus = ConsentStatus.NOT_REQUIRED;
                onConsentInfoUpdateSuccessListener.onConsentInfoUpdateSuccess();
            });
        }
    }
}
