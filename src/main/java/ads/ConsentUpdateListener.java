/*
 * Handles the outcome of a consent info update. On failure it applies the consent status currently
 * held. On success it asks UMP to load and show the form if required, passing a
 * ConsentFormDismissListener built from the same fields, so both paths end in applyConsent with
 * block.
 */
package ads;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final AdsViewModel adManager;
    public final AppCompatActivity activity;
    public final ConsentInformation consentInformation;
    public final Function0<Unit> block;

    public ConsentUpdateListener(AdsViewModel adManager, AppCompatActivity activity, ConsentInformation consentInformation, Function0<Unit> block) {
        this.adManager = adManager;
        this.activity = activity;
        this.consentInformation = consentInformation;
        this.block = block;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // Failure skips the form entirely and applies whatever status consentInformation holds.
        adManager.applyConsent(activity, consentInformation.getConsentStatus(), block);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // When no form is required, UMP calls the dismiss listener at once, so block still reaches
        // applyConsent.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                new ConsentFormDismissListener(adManager, activity, consentInformation, block)
        );
    }

    /**
     * Takes the same fields with the activity first; both constructors build equal listeners.
     */
    public ConsentUpdateListener(AppCompatActivity activity, AdsViewModel adManager, ConsentInformation consentInformation, Function0<Unit> block) {
        this.activity = activity;
        this.adManager = adManager;
        this.consentInformation = consentInformation;
        this.block = block;
    }
}
