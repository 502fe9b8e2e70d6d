// Stand-in for the IronSource mediation SDK (ads are not rebuilt here): only what the player calls.
// A loaded ad is a blank placeholder. Showing one reports it opened, then closed (a rewarded video
// reports its reward first), so every request completes; showing what was never loaded reports a
// show failure, and loading an interstitial or banner with no network fails. Callbacks come
// asynchronously on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public final class IronSource {
    private static final String TAG = "IronSource";
    /** Placements' rewards and caps are set on the network's dashboard; this stand-in has none. */
    private static final String REWARD_NAME = "reward";
    private static final int REWARD_AMOUNT = 1;

    private static String appKey;
    private static Context appContext;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady;
    private static boolean rewardedVideoAvailable;

    /** Rewarded videos load by themselves once the SDK is started. */
    public static void init(Activity activity, String key) {
        appKey = key;
        appContext = activity.getApplicationContext();
        interstitialReady = false;
        rewardedVideoAvailable = false;
        Log.i(TAG, "init with app key " + key);
        loadRewardedVideo();
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    /**
     * This only logs: no ad here depends on the consent, unlike the real SDK, which passes it on
     * to its ad networks.
     */
    public static void setConsent(boolean consent) {
        Log.i(TAG, "consent " + consent);
    }

    /**
     * This and onResume only log, while the real SDK forwards the activity lifecycle to its
     * mediated ad networks.
     */
    public static void onPause(Activity activity) {
        Log.i(TAG, "paused");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "resumed");
    }

    public static void loadInterstitial() {
        later(new Runnable() {
            public void run() {
                if (appKey == null) {
                    interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(508, "init not called"));
                } else if (!online()) {
                    interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(520, "no internet connection"));
                } else {
                    interstitialReady = true;
                    interstitialListener.onInterstitialAdReady();
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static boolean isInterstitialPlacementCapped(String placementName) {
        return false;
    }

    /**
     * The placement name is ignored here and in showRewardedVideo, while the real SDK uses it to
     * pick that placement's settings.
     */
    public static void showInterstitial(String placementName) {
        later(new Runnable() {
            public void run() {
                if (!interstitialReady) {
                    interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "no ads to show"));
                    return;
                }
                interstitialReady = false;
                interstitialListener.onInterstitialAdOpened();
                interstitialListener.onInterstitialAdShowSucceeded();
                interstitialListener.onInterstitialAdClosed();
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static boolean isRewardedVideoPlacementCapped(String placementName) {
        return false;
    }

    public static void showRewardedVideo(String placementName) {
        later(new Runnable() {
            public void run() {
                if (!rewardedVideoAvailable) {
                    rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError(509, "no ads to show"));
                    return;
                }
                rewardedVideoAvailable = false;
                rewardedVideoListener.onRewardedVideoAvailabilityChanged(false);
                rewardedVideoListener.onRewardedVideoAdOpened();
                rewardedVideoListener.onRewardedVideoAdStarted();
                rewardedVideoListener.onRewardedVideoAdEnded();
                rewardedVideoListener.onRewardedVideoAdRewarded(new Placement(REWARD_NAME, REWARD_AMOUNT));
                rewardedVideoListener.onRewardedVideoAdClosed();
                loadRewardedVideo();
            }
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(final IronSourceBannerLayout banner) {
        later(new Runnable() {
            public void run() {
                banner.loaded(appKey != null && online());
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
    }

    private static void loadRewardedVideo() {
        later(new Runnable() {
            public void run() {
                rewardedVideoAvailable = true;
                if (rewardedVideoListener != null)
                    rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
            }
        });
    }

    private static boolean online() {
        NetworkInfo network = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private static void later(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
