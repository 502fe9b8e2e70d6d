// Stand-in for the Chartboost SDK (ads are not rebuilt here): only what the player calls.
// A cached ad is a blank placeholder. Showing one reports it displayed, then dismissed and closed
// (a rewarded video reports its reward first), so every request completes; showing what was never
// cached reports a load failure, and so does caching with no network. Callbacks come asynchronously on the main looper.
package com.chartboost.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
    private static final String TAG = "Chartboost";
    /** A location's reward is set on the network's dashboard; this stand-in has none and gives one. */
    private static final int REWARD = 1;

    public enum CBFramework { CBFrameworkWelbeLia }

    public enum CBPIDataUseConsent { UNKNOWN, NO_BEHAVIORAL, YES_BEHAVIORAL }

    private static ChartboostDelegate delegate = new ChartboostDelegate() { };
    private static Context appContext;
    private static final Set<String> interstitials = new HashSet<String>();
    private static final Set<String> rewardedVideos = new HashSet<String>();
    /** The location of the ad on screen, or null. */
    private static String showing;
    private static boolean showingRewarded;

    /**
     * Only the application context is kept, for the later network checks; the id and signature are
     * logged but never checked, as the real SDK would check them.
     */
    public static void startWithAppId(Context context, String appId, String appSignature) {
        appContext = context.getApplicationContext();
        Log.i(TAG, "started with app id " + appId + " and signature " + appSignature);
    }

    public static void setFramework(CBFramework framework, String version) {
        Log.i(TAG, "framework " + framework + " " + version);
    }

    /**
     * This only logs: the consent changes no ad here, unlike the real SDK, which keeps it for its
     * ad requests.
     */
    public static void setPIDataUseConsent(Context context, CBPIDataUseConsent consent) {
        Log.i(TAG, "consent " + consent);
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void cacheInterstitial(final String location) {
        later(new Runnable() {
            public void run() {
                if (appContext == null) {
                    delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
                } else if (!online()) {
                    delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.INTERNET_UNAVAILABLE);
                } else if (delegate.shouldRequestInterstitial(location)) {
                    interstitials.add(location);
                    delegate.didCacheInterstitial(location);
                }
            }
        });
    }

    public static void cacheRewardedVideo(final String location) {
        later(new Runnable() {
            public void run() {
                if (appContext == null) {
                    delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
                } else if (!online()) {
                    delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.INTERNET_UNAVAILABLE);
                } else {
                    rewardedVideos.add(location);
                    delegate.didCacheRewardedVideo(location);
                }
            }
        });
    }

    public static void showInterstitial(String location) {
        show(location, false);
    }

    public static void showRewardedVideo(String location) {
        show(location, true);
    }

    /** A back press closes the ad on screen, unrewarded, and is consumed. */
    public static boolean onBackPressed() {
        if (showing == null)
            return false;
        close(false);
        return true;
    }

    private static void show(final String location, final boolean rewarded) {
        later(new Runnable() {
            public void run() {
                if (!(rewarded ? rewardedVideos : interstitials).remove(location)) {
                    if (rewarded)
                        delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
                    else
                        delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
                    return;
                }
                if (!(rewarded ? delegate.shouldDisplayRewardedVideo(location) : delegate.shouldDisplayInterstitial(location)))
                    return;
                showing = location;
                showingRewarded = rewarded;
                if (rewarded) {
                    delegate.willDisplayVideo(location);
                    delegate.didDisplayRewardedVideo(location);
                } else {
                    delegate.didDisplayInterstitial(location);
                }
                // The placeholder is closed at once, watched to the end.
                later(new Runnable() {
                    public void run() {
                        if (location.equals(showing))
                            close(true);
                    }
                });
            }
        });
    }

    private static void close(boolean watched) {
        String location = showing;
        showing = null;
        if (showingRewarded) {
            if (watched)
                delegate.didCompleteRewardedVideo(location, REWARD);
            delegate.didDismissRewardedVideo(location);
            delegate.didCloseRewardedVideo(location);
        } else {
            delegate.didDismissInterstitial(location);
            delegate.didCloseInterstitial(location);
        }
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
