/*
 * Supplies a Chartboost banner view to the ad base class. It builds and caches the banner on the
 * first request, and the SDK listener shows it once caching completes. The constructor checks the
 * shared ChartboostCommon setup and starts the SDK only when an app id and signature are
 * configured; otherwise getBanner keeps returning null. The single _banner field is shared by
 * getBanner, consent changes, resume and cleanup.
 */
package com.welbelia.player.ad.chartboost;

import android.util.Log;
import android.view.View;

import com.chartboost.sdk.Banner.BannerSize;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostBanner;
import com.chartboost.sdk.ChartboostBannerListener;
import com.chartboost.sdk.Events.ChartboostCacheError;
import com.chartboost.sdk.Events.ChartboostCacheEvent;
import com.chartboost.sdk.Events.ChartboostClickError;
import com.chartboost.sdk.Events.ChartboostClickEvent;
import com.chartboost.sdk.Events.ChartboostShowError;
import com.chartboost.sdk.Events.ChartboostShowEvent;
import com.welbelia.common.GSPlayerActivity;
import com.welbelia.player.GSMetrics;
import com.welbelia.player.ad.base.GSBannerAdProvider;

public class ChartboostBannerAd extends GSBannerAdProvider
{
    private static final String PROVIDER = "Chartboost";

    /**
     * Fixed when the banner is built; later getBanner calls with another type don't change it
     * until cleanupBanner clears the banner.
     */
    BannerSize _bannerSize = null;
    ChartboostBanner _banner;
    /**
     * Set only in the constructor, so a provider built while Chartboost is unconfigured stays
     * inactive for its whole life.
     */
    private boolean _available = false;

    public ChartboostBannerAd()
    {
		ChartboostCommon cbCommon = ChartboostCommon.instance();
		if (cbCommon.isAvailable())
		{
			cbCommon.init();
			_available = true;
		}
    }

    /**
     * Returns the one banner view, building it on the first call and showing it again on later
     * ones, or null when Chartboost is unavailable. For example, type 3 on a first call builds a
     * MEDIUM banner, while a type outside 0..3 keeps the STANDARD default.
     */
    @Override
    public synchronized View getBanner(int type)
    {
        if (Log.isLoggable("GSAds_Banner", Log.DEBUG))
            Log.d("GSAds_Banner", "Chartboost.getBanner");

        if (_available)
        {
            // Banner types 0 and 1 use the standard size, 2 and 3 the medium size
            BannerSize bannerSize = BannerSize.STANDARD;
            if(type == 0 || type == 1)
                bannerSize = BannerSize.STANDARD;

            else if (type == 2 || type == 3)
                bannerSize = BannerSize.MEDIUM;

            // Only the first call after construction or after cleanupBanner builds a banner; at
            // other times the size chosen above is not used.
            if (_banner == null)
            {
                _bannerSize = bannerSize;
                ChartboostBannerListener listener = new ChartboostBannerListener() {
                    @Override
                    public void onAdCached(ChartboostCacheEvent event, ChartboostCacheError error) {
                        if (Log.isLoggable("GSAds_Banner", Log.DEBUG))
                            Log.d("GSAds_Banner", "Chartboost.onAdCached - Ad loaded.");
                        // Showing waits for this callback so the banner is displayed only once its
                        // content is cached.
                        _banner.show();
                    }

                    @Override
                    public void onAdShown(ChartboostShowEvent event, ChartboostShowError error) {
                        if (Log.isLoggable("GSAds_Banner", Log.DEBUG))
                            Log.d("GSAds_Banner", "Chartboost.onAdShown - Ad Shown.");
                        // A show error is counted as a load failure, not as an impression.
                        if(error != null){
                            GSMetrics.trackAdLoadFailed(PROVIDER, "banner");
                        }
                        else {
                            GSMetrics.trackAdShown(PROVIDER, "banner");
                        }
                    }

                    @Override
                    public void onAdClicked(ChartboostClickEvent event, ChartboostClickError error) {
                        if (Log.isLoggable("GSAds_Banner", Log.DEBUG))
                            Log.d("GSAds_Banner", "Chartboost.onAdClicked - Ad Shown.");
                        GSMetrics.trackAdClicked(PROVIDER, "banner");
                    }
                };

				// Built on the current player activity at the location "Default" and then cached.
				// The view is returned at once, before it has content.
				_banner = new ChartboostBanner(GSPlayerActivity.Instance, "Default", _bannerSize, listener);
				_banner.cache();
            } else {
                // An existing banner is shown again directly, without caching again.
                _banner.show();
            }
        }

        return _banner;
    }

    /**
     * Maps the consent state to Chartboost's data-use setting: 0 gives NO_BEHAVIORAL, any positive
     * value YES_BEHAVIORAL, and a negative value leaves UNKNOWN. For example, state -1 fails both
     * tests and sends UNKNOWN.
     */
    @Override
    public synchronized void setConsentState(int state)
    {
        super.setConsentState(state);
        if(ChartboostCommon.instance().isAvailable()) {
            Log.d("GSAds_Banner", "ChartboostBannerAd restrict data collection: " + state);

            Chartboost.CBPIDataUseConsent consent = Chartboost.CBPIDataUseConsent.UNKNOWN;
            if(state == 0){
                consent = Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL;
            }else if(state > 0){
                consent = Chartboost.CBPIDataUseConsent.YES_BEHAVIORAL;
            }

            Chartboost.setPIDataUseConsent(GSPlayerActivity.Instance, consent);

            // A banner that already exists is cached again after the consent change; onAdCached
            // then shows it.
            if(_banner != null) {
                _banner.cache();
            }
        }
    }

    /**
     * Detaching and clearing the field makes the next getBanner build a fresh banner, which is the
     * only way to change its size.
     */
    @Override
    public synchronized void cleanupBanner()
    {
        if (Log.isLoggable("GSAds_Banner", Log.DEBUG))
            Log.d("GSAds_Banner", "Chartboost.cleanupBanner");

        if(_banner != null) {
            _banner.detachBanner();
            _banner = null;
        }
    }

    @Override
    public void onPause() {
        if (Log.isLoggable("GSAds_Banner", Log.DEBUG))
            Log.d("GSAds_Banner", "Chartboost.onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        if (Log.isLoggable("GSAds_Banner", Log.DEBUG))
            Log.d("GSAds_Banner", "Chartboost.onResume");

        // Re-caches an existing banner on resume; with no banner yet, nothing happens until
        // getBanner.
        if(_banner != null) {
            _banner.cache();
        }

        super.onResume();
    }

    @Override
    public boolean needsCentering()
    {
        return true;
    }


}
