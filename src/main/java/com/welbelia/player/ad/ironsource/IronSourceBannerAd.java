/*
 * Serves IronSource banners to the player's banner slot through one cached layout. The constructor
 * runs the shared IronSourceCommon init and marks the provider ready only if an app key was found.
 * getBanner maps the banner type to a size. It reuses the cached layout while that size is
 * unchanged; otherwise it destroys the layout, then creates, loads and attaches a listener to a
 * new one. The listener shows the layout once loaded and records metrics. On a load failure it
 * drops the layout so the next getBanner rebuilds it. Pause and resume are passed on to
 * IronSourceCommon.
 */
package com.welbelia.player.ad.ironsource;

import android.util.Log;
import android.view.View;

import com.welbelia.common.GSPlayerActivity;
import com.welbelia.player.GSMetrics;
import com.welbelia.player.ad.base.GSBannerAdProvider;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerAd extends GSBannerAdProvider {

    private static final String PROVIDER = "IronSource";
    /**
     * Size of the cached _banner, compared with each requested size to decide whether the layout
     * can be reused.
     */
    ISBannerSize _bannerSize;
    /**
     * The single live layout; null before the first getBanner, after cleanupBanner, and after a
     * failed load.
     */
    IronSourceBannerLayout _banner;

    public IronSourceBannerAd() {
        IronSourceCommon common = IronSourceCommon.instance();
        common.init();
        // Ready only when init found a non-empty app key, since isAvailable is set only on that
        // path.
        setIsReady(common.isAvailable());
    }

    @Override
    public View getBanner(int bannerType) {

        if(Log.isLoggable("GSAds_Banner", Log.DEBUG)) {
            Log.d("GSAds_Banner", "IronSource.getBanner");
        }

        ISBannerSize newSize;
        // Types 0 and 1 give BANNER, 2 and 3 give RECTANGLE, and any other value, negatives
        // included, gives SMART.
        switch (bannerType) {
            case 0:
            case 1:
                newSize = ISBannerSize.BANNER;
                break;
            case 2:
            case 3:
                newSize = ISBannerSize.RECTANGLE;
                break;
            default:
                newSize = ISBannerSize.SMART;
                break;
        }

        //If we already init a banner and size requested is differently sized,
        //  destroy and release existing one.
        if (_banner != null && _bannerSize != newSize) {
            // cleanupBanner nulls _banner, so the block below builds a fresh layout at the new
            // size.
            cleanupBanner();
        }

        if (_banner == null) {
            // _bannerSize is written only here, so it always describes the layout being created.
            _bannerSize = newSize;
            _banner = IronSource.createBanner(GSPlayerActivity.Instance, _bannerSize);

            IronSource.loadBanner(_banner);

            // The listener captures this exact layout, so its callbacks act on it even if _banner
            // is later replaced.
            setupBannerListener(_banner);
        }
        else {
            // A reused layout is only made visible again; no new load is started.
            _banner.setVisibility(View.VISIBLE);
        }

        return _banner;
    }

    @Override
    public void cleanupBanner() {

        // With nothing cached this returns at once, so repeated calls are harmless.
        if (_banner == null) return;

        if(Log.isLoggable("GSAds_Banner", Log.DEBUG)) {
            Log.d("GSAds_Banner", "IronSource.cleanupBanner");
        }
        IronSource.destroyBanner(_banner);
        // _bannerSize keeps its old value; the next creation overwrites it before use.
        _banner = null;
    }

    @Override
    public void onPause() {
        if(Log.isLoggable("GSAds_Banner", Log.DEBUG)) {
            Log.d("GSAds_Banner", "IronSource.onPause");
        }
        super.onPause();
        IronSourceCommon.instance().onPause();
    }

    @Override
    public void onResume() {
        if(Log.isLoggable("GSAds_Banner", Log.DEBUG)) {
            Log.d("GSAds_Banner", "IronSource.onResume");
        }
        super.onResume();
        IronSourceCommon.instance().onResume();
    }

    private void setupBannerListener(final IronSourceBannerLayout banner) {
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                if(Log.isLoggable("GSAds_Banner", Log.DEBUG)) {
                    Log.d("GSAds_Banner", "IronSource.onBannerAdLoaded - Ad loaded.");
                }
                banner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                if(Log.isLoggable("GSAds_Banner", Log.DEBUG)) {
                    Log.d("GSAds_Banner", "IronSource.onBannerAdLoadFailed - Ad Not Loaded.");
                }
                GSMetrics.trackAdLoadFailed(PROVIDER, "banner");

                //On load failure the banner is destroyed on the UI thread and, if still current,
                //  let go, so the next getBanner creates a new one.
                GSPlayerActivity.Instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IronSource.destroyBanner(banner);
                        // The identity check stops a newer layout, created by getBanner before
                        // this runs, from being dropped.
                        if (_banner == banner) _banner = null;
                    }
                });
            }

            @Override
            public void onBannerAdClicked() {
                GSMetrics.trackAdClicked(PROVIDER, "banner");
            }

            @Override
            public void onBannerAdScreenPresented() {
                GSMetrics.trackAdShown(PROVIDER, "banner");
            }

            @Override public void onBannerAdLeftApplication() {}
            @Override public void onBannerAdScreenDismissed() {}
        });
    }
}
