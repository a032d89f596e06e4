/*
 * Finishes the consent flow once the UMP form closes, passing the activity, the latest consent
 * status and the continuation block to the view model's applyConsent.
 */
package ads;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final AdsViewModel adManager;
    public final AppCompatActivity activity;
    public final ConsentInformation consentInformation;
    public final Function0<Unit> block;

    public ConsentFormDismissListener(AdsViewModel adManager, AppCompatActivity activity, ConsentInformation consentInformation, Function0<Unit> block) {
        this.adManager = adManager;
        this.activity = activity;
        this.consentInformation = consentInformation;
        this.block = block;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // The status is read at dismissal rather than at construction. Because formError is
        // ignored, applyConsent runs whether the form closed normally or with an error.
        adManager.applyConsent(activity, consentInformation.getConsentStatus(), block);
    }
}
