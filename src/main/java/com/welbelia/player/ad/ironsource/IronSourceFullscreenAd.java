package com.welbelia.player.ad.ironsource;

import android.util.Log;

import com.welbelia.common.GSPlayerActivity;
import com.welbelia.player.GSGameWrapperActivity;
import com.welbelia.player.GSMetrics;
import com.welbelia.player.ad.base.GSFullScreenAdProvider;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Interstitial and rewarded-video provider on IronSource. Every request is meant to end in
 * finishedRequest, which tells the game the ad flow is over.
 */
public class IronSourceFullscreenAd extends GSFullScreenAdProvider {

	public final static String INTERSTITIAL_AD_PLACEMENT = "WelbeLia Interstitial Ad";
    public final static String INTERSTITIAL_AD_PLACEMENT_LOG_MSG =
            "WelbeLia Interstitial Ad cap has been reached, no add will show.";

    public static final String VIDEO_REWARD_AD_PLACEMENT = "WelbeLia Video Reward Ad";
    public static final String VIDEO_REWARD_AD_PLACEMENT_LOG_MSG =
            "WelbeLia Video Reward Ad cap has been reached, no add will show.";

    private static final String PROVIDER = "IronSource";

    private boolean _isEnabled = false;

    public IronSourceFullscreenAd() {
        IronSourceCommon common = IronSourceCommon.instance();
        common.init();
        // Without an app key, no listeners are set and nothing is loaded.
        _isEnabled = common.isAvailable();
        if (_isEnabled) {
            if (Log.isLoggable("GSAds_Fullscreen", Log.DEBUG)) {
                Log.d("GSAds_Fullscreen", "IronSource Enabled");
            }

            setupInterstitialListener();
            // The interstitial is preloaded here and reloaded after each close or show failure, and
            // on a request that finds none loaded, so one can be ready for the next request.
            IronSource.loadInterstitial();

            setupRewardVideoListener();
        }
    }

    @Override
    public boolean isEnabled() {
        return _isEnabled;
    }

    @Override
    public void requestAd() {
        // If the placement is capped or no interstitial is loaded, the request ends right away; with
        // none loaded, another load starts for the next request. Otherwise finishedRequest comes
        // later from the closed or show-failed callback.
        boolean isLoaded = IronSource.isInterstitialReady();

        if (Log.isLoggable("GSAds_Fullscreen", Log.DEBUG)) {
            Log.d("GSAds_Fullscreen", "requestAd isLoaded " + isLoaded);
        }
        if(IronSource.isInterstitialPlacementCapped(INTERSTITIAL_AD_PLACEMENT)) {
            Log.i("GSAds_Fullscreen", INTERSTITIAL_AD_PLACEMENT_LOG_MSG);
            finishedRequest();
        }
        else {
            if (isLoaded) {
                IronSource.showInterstitial(INTERSTITIAL_AD_PLACEMENT);
            }
            else {
                finishedRequest();
                IronSource.loadInterstitial();
            }
        }
    }

    @Override
    public void requestRewardAd() {
        boolean rewardAdAvailable = IronSource.isRewardedVideoAvailable();
        if (Log.isLoggable("GSAds_Fullscreen", Log.DEBUG)) {
            Log.d("GSAds_Fullscreen", "requestRewardAd: rewardAdAvailable = " + rewardAdAvailable);
        }

        // Same pattern for rewarded video: a capped or unavailable placement ends the request now.
        // Otherwise onRewardedVideoAdClosed, or onRewardedVideoAdShowFailed, ends it.
        if(IronSource.isRewardedVideoPlacementCapped(VIDEO_REWARD_AD_PLACEMENT)) {
            Log.i("GSAds_Fullscreen", VIDEO_REWARD_AD_PLACEMENT_LOG_MSG);
            finishedRequest();
        }
        else {
            if (rewardAdAvailable) {
                IronSource.showRewardedVideo(VIDEO_REWARD_AD_PLACEMENT);
            }
            else {
                finishedRequest();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        //not applicable
        return false;
    }

    @Override
    public void onDestroy() {
        //not applicable
    }

    @Override
    public void onPause() {
        IronSourceCommon.instance().onPause();
    }

    @Override
    public void onResume() {
        IronSourceCommon.instance().onResume();
    }

    @Override
    public void onStart() {
        //not applicable
    }

    @Override
    public void onStop() {
        //not applicable
    }

    @Override
    public void setConsentState(int consentState) {
        super.setConsentState(consentState);
        if (Log.isLoggable("GSAds_Fullscreen", Log.DEBUG)) {
            Log.d("GSAds_Fullscreen", "IronSourceFullscreenAd allow data collection state: " + consentState);
        }

        // Any value of 0 or below withholds consent and any positive value grants it. For example,
        // -1 and 0 both mean no consent, and 1 means consent.
        if(consentState <= 0) {
            IronSource.setConsent(false);
        }
        else if (consentState > 0) {
            IronSource.setConsent(true);
        }
    }

    /**
     * Hands control back to the game through the wrapper activity. The cast needs
     * GSPlayerActivity.Instance to be a GSGameWrapperActivity.
     */
    public void finishedRequest() {
        if (Log.isLoggable("GSAds_Fullscreen", Log.DEBUG)) {
            Log.d("GSAds_Fullscreen", "IronSourceFullScreenAd.finishedRequest");
        }
        GSGameWrapperActivity activity = (GSGameWrapperActivity) GSPlayerActivity.Instance;
        activity.onAdFinished();
    }

    private void setupInterstitialListener() {
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                if (Log.isLoggable("GSAds_Fullscreen", Log.DEBUG)) {
                    Log.d("GSAds_Fullscreen", "onInterstitialAdReady()");
                }

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                if (Log.isLoggable("GSAds_Fullscreen", Log.DEBUG)) {
                    Log.d("GSAds_Fullscreen", "onInterstitialAdLoadFailed(IronSourceError)");
                }
                GSMetrics.trackAdLoadFailed(PROVIDER, "interstitial");
            }

            @Override
            public void onInterstitialAdOpened() {
                if (Log.isLoggable("GSAds_Fullscreen", Log.DEBUG)) {
                    Log.d("GSAds_Fullscreen", "onInterstitialAdOpened()");
                }
            }

            @Override
            public void onInterstitialAdClosed() {
                if (Log.isLoggable("GSAds_Fullscreen", Log.DEBUG)) {
                    Log.d("GSAds_Fullscreen", "onInterstitialAdClosed()");
                }
                // The game is told first. The next interstitial is then loaded so a later
                // requestAd can find it ready.
                finishedRequest();
                IronSource.loadInterstitial();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                if (Log.isLoggable("GSAds_Fullscreen", Log.DEBUG)) {
                    Log.d("GSAds_Fullscreen", "onInterstitialAdShowSucceeded()");
                }
                GSMetrics.trackAdShown(PROVIDER, "interstitial");
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                if (Log.isLoggable("GSAds_Fullscreen", Log.DEBUG)) {
                    Log.d("GSAds_Fullscreen", "onInterstitialAdLoadFailed(IronSourceError)");
                }
                GSMetrics.trackAdLoadFailed(PROVIDER, "interstitial");
                // A failed show still has to end the request, since no close callback will follow
                // to do it.
                finishedRequest();
                IronSource.loadInterstitial();
            }

            @Override
            public void onInterstitialAdClicked() {
                GSMetrics.trackAdClicked(PROVIDER, "interstitial");
            }
        });
    }

    private void setupRewardVideoListener() {
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            /***
             * Invoked when the Rewarded Video ad view has opened.
             * Your Activity will lose focus. Please avoid performing heavy
             * tasks till the video ad will be closed.
             */
            @Override
            public void onRewardedVideoAdOpened() {
                if (Log.isLoggable("GSAds_Fullscreen", Log.DEBUG)) {
                    Log.d("GSAds_Fullscreen", "onRewardedVideoAdOpened()");
                }
                GSMetrics.trackAdShown(PROVIDER, "rewarded");
            }

            /*** Invoked when the Rewarded Video ad view is about to be closed.
             * Your activity will now regain its focus.
             */
            @Override
            public void onRewardedVideoAdClosed() {
                if (Log.isLoggable("GSAds_Fullscreen", Log.DEBUG)) {
                    Log.d("GSAds_Fullscreen", "onRewardedVideoAdClosed()");
                }
                // The request ends when the video closes. The reward is delivered separately
                // through onRewardedVideoAdRewarded.
                finishedRequest();
            }

            /**
             * Invoked when the video ad finishes playing.
             */
            @Override
            public void onRewardedVideoAdEnded() {

            }

            /**
             * Invoked when the video ad starts playing.
             */
            @Override
            public void onRewardedVideoAdStarted() {
                if (Log.isLoggable("GSAds_Fullscreen", Log.DEBUG)) {
                    Log.d("GSAds_Fullscreen", "onRewardedVideoStarted()");
                }
            }

            /**
             * Invoked when the user earns the reward; passes it on to the game.
             *
             * @param placement - placement object which contains the reward data
             */
            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                if (Log.isLoggable("GSAds_Fullscreen", Log.DEBUG)) {
                    Log.d("GSAds_Fullscreen", "onRewardedVideoAdRewarded(Placement)");
                }

                // The reward name and amount come straight from the placement reported by the SDK.
                giveVideoAdReward(placement.getRewardName(), placement.getRewardAmount());
            }

            /**
             * Invoked when the Rewarded Video ad failed to show.
             *
             * @param error - The reason for the error
             */
            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {

                if (Log.isLoggable("GSAds_Fullscreen", Log.DEBUG)) {
                    Log.d("GSAds_Fullscreen", "onRewardedVideoAdShowFailed(IronSourceError)");
                }
                GSMetrics.trackAdLoadFailed(PROVIDER, "rewarded");
                // As with the interstitial, no close callback follows a failed show to end the
                // request.
                finishedRequest();
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                if (Log.isLoggable("GSAds_Fullscreen", Log.DEBUG)) {
                    Log.d("GSAds_Fullscreen", "onRewardedVideoAdClicked(Placement)");
                }
                GSMetrics.trackAdClicked(PROVIDER, "rewarded");
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                if (Log.isLoggable("GSAds_Fullscreen", Log.DEBUG)) {
                    Log.d("GSAds_Fullscreen", "========== onRewardedVideoAvailabilityChanged(): " + available);
                }
            }
        });
    }
}
