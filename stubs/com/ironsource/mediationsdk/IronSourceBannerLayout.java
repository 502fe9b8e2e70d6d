// Stand-in for the IronSource mediation SDK (ads are not rebuilt here): only what the player calls.
// The banner is a plain view of one solid colour at its size; the player makes it visible once loaded.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private BannerListener listener;
    private boolean destroyed;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.width * density));
        setMinimumHeight(Math.round(size.height * density));
        setBackgroundColor(Color.rgb(0x43, 0xA0, 0x47));
        setVisibility(INVISIBLE);
    }

    public void setBannerListener(BannerListener bannerListener) {
        listener = bannerListener;
    }

    void loaded(boolean success) {
        if (destroyed || listener == null)
            return;
        if (success)
            listener.onBannerAdLoaded();
        else
            listener.onBannerAdLoadFailed(new IronSourceError(606, "no fill"));
    }

    void destroy() {
        destroyed = true;
        setVisibility(GONE);
    }
}
