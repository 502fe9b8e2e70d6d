// Stand-in for the Chartboost SDK (ads are not rebuilt here): only what the player calls.
// The banner is a plain view of one solid colour at its size, visible once shown. Callbacks come
// asynchronously on the main looper; a detached banner reports nothing more.
package com.chartboost.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.chartboost.sdk.Banner.BannerSize;
import com.chartboost.sdk.Events.ChartboostCacheEvent;
import com.chartboost.sdk.Events.ChartboostShowError;
import com.chartboost.sdk.Events.ChartboostShowEvent;

public class ChartboostBanner extends FrameLayout {
    private final ChartboostBannerListener listener;
    private boolean cached;
    private boolean detached;

    public ChartboostBanner(Context context, String location, BannerSize size, ChartboostBannerListener listener) {
        super(context);
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.width * density));
        setMinimumHeight(Math.round(size.height * density));
        setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        setVisibility(INVISIBLE);
    }

    public void cache() {
        later(new Runnable() {
            public void run() {
                cached = true;
                listener.onAdCached(new ChartboostCacheEvent(), null);
            }
        });
    }

    public void show() {
        later(new Runnable() {
            public void run() {
                if (cached) {
                    setVisibility(VISIBLE);
                    listener.onAdShown(new ChartboostShowEvent(), null);
                } else {
                    listener.onAdShown(new ChartboostShowEvent(), new ChartboostShowError());
                }
            }
        });
    }

    public void detachBanner() {
        detached = true;
        setVisibility(GONE);
    }

    private void later(final Runnable callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!detached)
                    callback.run();
            }
        });
    }
}
