// Stand-in for the Chartboost SDK (ads are not rebuilt here): only what the player calls.
package com.chartboost.sdk.Banner;

/** Sizes in dp. */
public enum BannerSize {
    STANDARD(320, 50),
    MEDIUM(300, 250);

    public final int width;
    public final int height;

    BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
