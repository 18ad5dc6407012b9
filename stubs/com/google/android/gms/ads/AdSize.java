// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A banner size in dp. Anchored banners are 50 dp high on widths below 728 dp and 90 dp from
 * there; inline banners take the height they are allowed.
 */
public class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Uses the width alone and ignores context; the real SDK sizes this banner from the
        // screen.
        return new AdSize(width, width < 728 ? 50 : 90);
    }

    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return new AdSize(width, maxHeight);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
