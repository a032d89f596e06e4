// Stand-in for the Google Mobile Ads SDK (not the real SDK): AdActivity, known to callers by its class name only.
package com.google.android.gms.ads;

import android.app.Activity;

/** The activity a full-screen ad runs in; the stand-in never starts it. */
public final class AdActivity extends Activity {
}
