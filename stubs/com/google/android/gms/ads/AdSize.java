// Stand-in for the Google Mobile Ads SDK (not the real SDK): AdSize.
package com.google.android.gms.ads;

import android.content.Context;

/** An ad size in dp. */
public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored adaptive banner: the given width (dp) and a height of 50 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The height is always 50 dp in this stub and the context is unused, unlike the Mobile Ads
        // SDK, which works the adaptive height out from the device and the width.
        return new AdSize(width, 50);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
