// Stand-in for Google's native ad templates (not the real TemplateView): shows the ad's headline in a plain placeholder.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/** A view, inflatable from XML, that shows a native ad. */
public class TemplateView extends FrameLayout {

    private NativeAd nativeAd;
    private TextView headlineView;

    public TemplateView(Context context) {
        super(context);
    }

    /**
     * Attributes are ignored here; the real view reads its template type from them and inflates a
     * layout with headline, body, icon and call-to-action views.
     */
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the ad: its headline in a readable box on a light background. */
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (headlineView == null) {
            headlineView = new TextView(getContext());
            headlineView.setTextColor(Color.DKGRAY);
            headlineView.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
            headlineView.setGravity(Gravity.CENTER);
            headlineView.setMinHeight(Math.round(50 * getResources().getDisplayMetrics().density));
            addView(headlineView, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        headlineView.setText(nativeAd.getHeadline());
    }

    /** Destroys the ad shown, if any. */
    public void destroyNativeAd() {
        if (nativeAd != null) nativeAd.destroy();
    }
}
