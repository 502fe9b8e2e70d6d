/*
 * Runs Chartboost interstitial and rewarded-video ads for the player. The constructor registers an
 * SDK delegate, starts the shared SDK and caches one ad of each kind at the location "Default".
 * requestAd and requestRewardAd show a cached ad or end the request at once. The delegate forwards
 * display, click, completion, failure and dismissal events to the private handlers below, which
 * record metrics, grant rewards, cache again after NO_AD_FOUND and report the end of a request
 * through finishedRequest. mEnabled gates showing and is set only when Chartboost is configured.
 */
package com.welbelia.player.ad.chartboost;

import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.welbelia.common.GSPlayerActivity;
import com.welbelia.player.GSGameWrapperActivity;
import com.welbelia.player.GSMetrics;
import com.welbelia.player.ad.base.GSFullScreenAdProvider;

public class ChartboostFullscreenAd extends GSFullScreenAdProvider
{
    private static final String LOG_TAG = "GSAds";
    private static final String PROVIDER = "chartboost";

    private int MAX_FAILED_LOAD_COUNT = 5;
    private int FAILED_LOAD_DELAY = 1000;
    private boolean mEnabled = false;

    public ChartboostFullscreenAd()
    {
		ChartboostCommon cbCommon = ChartboostCommon.instance();
		if (cbCommon.isAvailable())
		{
            // The delegate is registered before the SDK is started and ads are cached, so
            // callbacks for the caching started by prefetchAds come back through it.
            Chartboost.setDelegate(new ChartboostDelegate() {
                @Override
                public boolean shouldRequestInterstitial(String location) {
                    if (Log.isLoggable(LOG_TAG, Log.DEBUG))
                        Log.d(LOG_TAG, "ChartboostDelegate.shouldRequestInterstitial: " + location);

                    return super.shouldRequestInterstitial(location);
                }

                @Override
                public boolean shouldDisplayInterstitial(String location) {
                    if (Log.isLoggable(LOG_TAG, Log.DEBUG))
                        Log.d(LOG_TAG, "ChartboostDelegate.shouldDisplayInterstitial: " + location);

                    return super.shouldDisplayInterstitial(location);
                }

                @Override
                public void didDisplayInterstitial(String location) {
                    if (Log.isLoggable(LOG_TAG, Log.DEBUG))
                        Log.d(LOG_TAG, "ChartboostDelegate.didDisplayInterstitial: " + location);
                    ChartboostFullscreenAd.this.didDisplayInterstitial(location);
                }

                @Override
                public void didCacheInterstitial(String location) {
                    if (Log.isLoggable(LOG_TAG, Log.DEBUG))
                        Log.d(LOG_TAG, "ChartboostDelegate.didCacheInterstitial: " + location);
                }

                @Override
                public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                    if (Log.isLoggable(LOG_TAG, Log.DEBUG))
                        Log.d(LOG_TAG, "ChartboostDelegate.didFailToLoadInterstitial: " + location);
                    ChartboostFullscreenAd.this.didFailToLoadInterstitial(location, error);
                }

                @Override
                public void didDismissInterstitial(String location) {
                    if (Log.isLoggable(LOG_TAG, Log.DEBUG))
                        Log.d(LOG_TAG, "ChartboostDelegate.didDismissInterstitial: " + location);
                    ChartboostFullscreenAd.this.didDismissInterstitial(location);
                }

                @Override
                public void didCloseInterstitial(String location) {
                    if (Log.isLoggable(LOG_TAG, Log.DEBUG))
                        Log.d(LOG_TAG, "ChartboostDelegate.didCloseInterstitial: " + location);
                    ChartboostFullscreenAd.this.didCloseInterstitial(location);
                }

                @Override
                public void didClickInterstitial(String location) {
                    if (Log.isLoggable(LOG_TAG, Log.DEBUG))
                        Log.d(LOG_TAG, "ChartboostDelegate.didClickInterstitial: " + location);
                    ChartboostFullscreenAd.this.didClickInterstitial(location);
                }

                @Override
                public boolean shouldDisplayRewardedVideo(String location) {
                    if (Log.isLoggable(LOG_TAG, Log.DEBUG))
                        Log.d(LOG_TAG, "ChartboostDelegate.shouldDisplayRewardedVideo: " + location);
                    return super.shouldDisplayRewardedVideo(location);
                }

                @Override
                public void didDisplayRewardedVideo(String location) {
                    if (Log.isLoggable(LOG_TAG, Log.DEBUG))
                        Log.d(LOG_TAG, "ChartboostDelegate.didDisplayRewardedVideo: " + location);
                    ChartboostFullscreenAd.this.didDisplayRewardedVideo(location);
                }

                @Override
                public void didCacheRewardedVideo(String location) {
                    if (Log.isLoggable(LOG_TAG, Log.DEBUG))
                        Log.d(LOG_TAG, "ChartboostDelegate.didCacheRewardedVideo: " + location);
                }

                @Override
                public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
                    if (Log.isLoggable(LOG_TAG, Log.DEBUG))
                        Log.d(LOG_TAG, "ChartboostDelegate.didFailToLoadRewardedVideo: " + location);
                    // Rewarded-video load failures share the interstitial handler, so they are
                    // counted and logged under the interstitial label, and NO_AD_FOUND starts a
                    // new cache here too.
                    ChartboostFullscreenAd.this.didFailToLoadInterstitial(location, error);
                }

                @Override
                public void didDismissRewardedVideo(String location) {
                    if (Log.isLoggable(LOG_TAG, Log.DEBUG))
                        Log.d(LOG_TAG, "ChartboostDelegate.didDismissRewardedVideo: " + location);
                    ChartboostFullscreenAd.this.didDismissRewardedVideo(location);
                }

                @Override
                public void didCloseRewardedVideo(String location) {
                    if (Log.isLoggable(LOG_TAG, Log.DEBUG))
                        Log.d(LOG_TAG, "ChartboostDelegate.didCloseRewardedVideo: " + location);
                    ChartboostFullscreenAd.this.didCloseRewardedVideo(location);
                }

                @Override
                public void didClickRewardedVideo(String location) {
                    if (Log.isLoggable(LOG_TAG, Log.DEBUG))
                        Log.d(LOG_TAG, "ChartboostDelegate.didClickRewardedVideo: " + location);
                    ChartboostFullscreenAd.this.didClickRewardedVideo(location);
                }

                @Override
                public void didCompleteRewardedVideo(String location, int reward) {
                    if (Log.isLoggable(LOG_TAG, Log.DEBUG))
                        Log.d(LOG_TAG, "ChartboostDelegate.didCompleteRewardedVideo: " + location);
                    // Passes the reward amount reported by the SDK on to the reward handler.
                    ChartboostFullscreenAd.this.didCompleteRewardedVideo(location, reward);
                }

                @Override
                public void willDisplayVideo(String location)
                {
                    if (Log.isLoggable(LOG_TAG, Log.DEBUG))
                        Log.d(LOG_TAG, "ChartboostDelegate.willDisplayVideo: " + location);
                }
            });

			if (Log.isLoggable(LOG_TAG, Log.DEBUG))
				Log.d(LOG_TAG, "ChartboostFullscreenAd - Init Network");

            cbCommon.init();

            mEnabled = true;
            prefetchAds();
        }
    }

    @Override
    public void setConsentState(int state)
    {
        super.setConsentState(state);
        Log.d(LOG_TAG, "ChartboostFullscreenAd restrict data collection: " + state);

        Chartboost.CBPIDataUseConsent consent = Chartboost.CBPIDataUseConsent.UNKNOWN;
        if(state == 0){
            consent = Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL;
        }else if(state > 0){
            consent = Chartboost.CBPIDataUseConsent.YES_BEHAVIORAL;
        }

        Chartboost.setPIDataUseConsent(GSPlayerActivity.Instance, consent);

        // Caches any ad kind that isn't already held once the new consent setting is applied.
        prefetchAds();
    }

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    @Override
    public void onStart() {
        if (Log.isLoggable(LOG_TAG, Log.DEBUG))
            Log.d(LOG_TAG, "ChartboostFullscreen onStart()");
    }

    @Override
    public void onPause() {
        if (Log.isLoggable(LOG_TAG, Log.DEBUG))
            Log.d(LOG_TAG, "ChartboostFullscreen onPause()");
    }

    @Override
    public void onResume()
    {
        if (Log.isLoggable(LOG_TAG, Log.DEBUG))
            Log.d(LOG_TAG, "ChartboostFullscreen onResume()");
    }

    @Override
    public void onStop() {
        if (Log.isLoggable(LOG_TAG, Log.DEBUG))
            Log.d(LOG_TAG, "ChartboostFullscreen onStop()");
    }

    @Override
    public void onDestroy() {
        if (Log.isLoggable(LOG_TAG, Log.DEBUG))
            Log.d(LOG_TAG, "ChartboostFullscreen onDestroy()");
    }

    @Override
    public boolean onBackPressed() {
        if (Log.isLoggable(LOG_TAG, Log.DEBUG))
            Log.d(LOG_TAG, "ChartboostFullscreen onBackpressed()");

        return Chartboost.onBackPressed();
    }

    @Override
    public void requestAd()
    {
        if (Log.isLoggable(LOG_TAG, Log.DEBUG))
            Log.d(LOG_TAG, "ChartboostFullscreenAd.requestAd");

        if(isEnabled() && Chartboost.hasInterstitial("Default")) {
            Chartboost.showInterstitial("Default");
        }else {
            finishedRequest();
        }
    }

    @Override
    public void requestRewardAd()
    {
        if (Log.isLoggable(LOG_TAG, Log.DEBUG))
            Log.d(LOG_TAG, "ChartboostFullscreenAd.requestRewardAd");
        giveVideoAdReward("", 0);

        // When a rewarded video is shown, the reward arrives through didCompleteRewardedVideo and
        // the request ends in didDismissRewardedVideo; otherwise the request ends here.
        if(isEnabled() && Chartboost.hasRewardedVideo("Default")) {
            Chartboost.showRewardedVideo("Default");
        }else {
            finishedRequest();
        }
    }

    /**
     * Tells the player activity that the ad request is over. The cast needs
     * GSPlayerActivity.Instance to be a GSGameWrapperActivity, otherwise it throws
     * ClassCastException.
     */
    public void finishedRequest()
    {
        if (Log.isLoggable(LOG_TAG, Log.DEBUG))
            Log.d(LOG_TAG, "ChartboostFullscreenAd.finishedRequest");
        ((GSGameWrapperActivity)GSPlayerActivity.Instance).onAdFinished();
    }

    // -----------------------------------------------------------------------------------------------
    // Chartboost Callbacks
    // -----------------------------------------------------------------------------------------------
    private void didClickInterstitial(String location)
    {
        GSMetrics.trackAdClicked(PROVIDER, "interstitial");
    }

    private void didCloseInterstitial(String location) {

    }

    /**
     * Dismissal, not close, ends the request; the close handlers do nothing.
     */
    private void didDismissInterstitial(String location) {
        finishedRequest();
    }

    /**
     * Counts the failure, then turns the error into readable text for the error log. Only
     * NO_AD_FOUND starts a new cache; for example, NETWORK_FAILURE is logged as "Network failure"
     * and nothing is cached again.
     */
    private void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        GSMetrics.trackAdLoadFailed(PROVIDER, "interstitial");

        String errorText = "";

        switch(error){
            case INTERNAL: errorText = "Internal error";break;
            case INTERNET_UNAVAILABLE: errorText = "Internet unavailable";break;
            case TOO_MANY_CONNECTIONS: errorText = "Too many connections";break;
            case WRONG_ORIENTATION: errorText = "Bad orientation";break;
            case FIRST_SESSION_INTERSTITIALS_DISABLED: errorText = "No ads on 1st session";break;
            case NETWORK_FAILURE: errorText = "Network failure";break;
            case NO_AD_FOUND:
                // prefetchAds skips any kind already cached, so this requests only what is
                // missing.
                prefetchAds();
                errorText = "No ad found";break;
            case SESSION_NOT_STARTED: errorText = "Session not started";break;
            case IMPRESSION_ALREADY_VISIBLE: errorText = "Ad already showing";break;
            case NO_HOST_ACTIVITY: errorText = "No host";break;
            default: errorText = "Unknow error code:" + error;break;
        }

        Log.e(LOG_TAG, "Chartboost ad error ["+location+"] : " + errorText);
    }

    private void didDisplayInterstitial(String location)
    {
        // A display is what gets counted as an impression.
        GSMetrics.trackAdShown(PROVIDER, "interstitial");
    }

    /**
     * Asks the SDK to cache each ad kind at "Default" only when none is cached. Calls from the
     * constructor, consent changes and NO_AD_FOUND failures therefore make no new request for an
     * ad that is already ready.
     */
    private void prefetchAds()
    {
        if (!Chartboost.hasInterstitial("Default")) {
            if (Log.isLoggable(LOG_TAG, Log.DEBUG))
                Log.d(LOG_TAG, "ChartboostFullscreenAd - Caching interstitial ads.");
            Chartboost.cacheInterstitial("Default");
        }
        if (!Chartboost.hasRewardedVideo("Default")) {
            if (Log.isLoggable(LOG_TAG, Log.DEBUG))
                Log.d(LOG_TAG, "ChartboostFullscreenAd - Caching reward ads.");
            Chartboost.cacheRewardedVideo("Default");
        }
    }

    // -----------------------------------------------------------------------------------------------
    // Chartboost Reward Callbacks
    // -----------------------------------------------------------------------------------------------
    private void didClickRewardedVideo(String location)
    {
        GSMetrics.trackAdClicked(PROVIDER, "rewarded");
    }

    private void didCloseRewardedVideo(String location) {

    }

    private void didDismissRewardedVideo(String location) {
        finishedRequest();
    }

    /**
     * Grants the reward with this provider's name and the amount the SDK reported.
     */
    private void didCompleteRewardedVideo(String location, int reward)
    {
        giveVideoAdReward(PROVIDER, reward);
    }

    private void didDisplayRewardedVideo(String location)
    {
        GSMetrics.trackAdShown(PROVIDER, "rewarded");
    }
}
