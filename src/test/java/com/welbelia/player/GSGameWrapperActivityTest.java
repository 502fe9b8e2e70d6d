/*
 * Robolectric tests of the launcher activity with both ad networks set up from the player's
 * resources. They drive showBanner, hideBanner, the fullscreen requests, consent, back presses and
 * the lifecycle. Checks cover the layout's children and the lines logged under GameRenderer,
 * GSMetrics, Chartboost and IronSource. Network loss is simulated by clearing the active network
 * on the shadow ConnectivityManager, and setNetwork hands back the old value so a test can restore
 * it.
 */
package com.welbelia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.welbelia.common.GSPlayerActivity;
import com.welbelia.player.ad.base.GSBannerAdProvider;
import com.welbelia.player.ad.base.GSFullScreenAdProvider;
import com.welbelia.player.ad.chartboost.ChartboostCommon;
import com.welbelia.player.ad.chartboost.ChartboostFullscreenAd;
import com.welbelia.player.ad.ironsource.IronSourceCommon;
import com.welbelia.player.ad.ironsource.IronSourceFullscreenAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

public class GSGameWrapperActivityTest extends StartedPlayer
{
    private int dp(int size)
    {
        // Converts dp to the pixels a view reports; banners are checked at 50 and 250 dp.
        return Math.round(size * activity.getResources().getDisplayMetrics().density);
    }

    /** Sets the device's network, null for none, and gives the one it had. */
    private NetworkInfo setNetwork(NetworkInfo network)
    {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo previous = connectivity.getActiveNetworkInfo();
        // Null means no active network, which the tests use to make ad loads fail.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        return previous;
    }

    @Test
    public void startsThePurchaseListenerAndBothAdNetworks()
    {
        // onCreate has published this activity in the static Instance that the providers read.
        assertSame(activity, GSPlayerActivity.Instance);
        assertTrue(activity.getIAPProvider().getIsInitialized());
        assertTrue(logs("Chartboost").contains("started with app id chartboost-app-id and signature chartboost-app-signature"));
        assertTrue(logs("IronSource").contains("init with app key ironsource-app-key"));
    }

    @Test
    public void withoutAdKeysTheNetworksStayOff()
    {
        // Clears the shared network singletons so the providers built below do not reuse the ones
        // set up with keys.
        ChartboostCommon.INSTANCE = null;
        IronSourceCommon.INSTANCE = null;
        // A package with none of the player's resources: every key lookup finds nothing.
        GSPlayerActivity.Instance = new GSGameWrapperActivity() {
            @Override public Resources getResources() { return activity.getResources(); }
            @Override public String getPackageName() { return "com.welbelia.nokeys"; }
        };
        assertFalse(new ChartboostFullscreenAd().isEnabled());
        assertFalse(new IronSourceFullscreenAd().isEnabled());
    }

    @Test
    public void chartboostBannerShowsOnceCachedCentredAndIsHidden()
    {
        activity.showBanner(0);
        View banner = activity._layout.getChildAt(0);
        // A fresh Chartboost banner is added invisible and only turns visible after idle().
        assertEquals(View.INVISIBLE, banner.getVisibility());
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Type 0 is the standard size, 50 dp tall, and this provider is placed centred.
        assertEquals(dp(50), banner.getMinimumHeight());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(Arrays.asList("adShown Chartboost banner"), logs("GSMetrics"));

        // Chartboost keeps its banner at its first size until it is cleaned up.
        activity.showBanner(2);
        // showBanner got the same view back, so the layout neither gained nor swapped a child.
        assertEquals(1, activity._layout.getChildCount());
        assertSame(banner, activity._layout.getChildAt(0));

        // Hiding cleans the banner up, so type 3 then yields a new medium banner 250 dp tall.
        activity.hideBanner();
        assertEquals(0, activity._layout.getChildCount());
        activity.showBanner(3);
        idle();
        assertEquals(dp(250), activity._layout.getChildAt(0).getMinimumHeight());
    }

    @Test
    public void ironSourceBannerIsKeptForItsSizeAndReplacedForAnother()
    {
        GSBannerAdProvider provider = activity._bannerProviders[1];
        // Called on the provider directly, bypassing the layout; types 0 and 1 share one standard
        // banner.
        View banner = provider.getBanner(0);
        assertSame(banner, provider.getBanner(1));
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // A different size gives a new view and sets the old one GONE; cleanupBanner then hides
        // the new one as well.
        View rectangle = provider.getBanner(2);
        assertNotSame(banner, rectangle);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(dp(250), rectangle.getMinimumHeight());
        provider.cleanupBanner();
        assertEquals(View.GONE, rectangle.getVisibility());
    }

    @Test
    public void ironSourceBannerThatFailedToLoadIsReplaced()
    {
        // With no network the banner load fails and is tracked; once the network is back, asking
        // again gives a new view and the failed one is hidden.
        NetworkInfo network = setNetwork(null);
        GSBannerAdProvider provider = activity._bannerProviders[1];
        View failed = provider.getBanner(0);
        idle();
        assertEquals(Arrays.asList("adLoadFailed IronSource banner"), logs("GSMetrics"));

        setNetwork(network);
        View banner = provider.getBanner(0);
        assertNotSame(failed, banner);
        idle();
        assertEquals(View.GONE, failed.getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void chartboostInterstitialEndsWithAdFinishedThenNeedsACache()
    {
        // Chartboost is first in the array and enabled, so it serves: the ad is shown and
        // AdFinished follows.
        activity.requestAd();
        idle();
        assertEquals(Arrays.asList("AdFinished []"), logs("GameRenderer"));
        assertEquals(Arrays.asList("adShown chartboost interstitial"), logs("GSMetrics"));

        // An immediate second request still ends in AdFinished but adds no adShown.
        activity.requestAd();
        idle();
        assertEquals(Arrays.asList("AdFinished []", "AdFinished []"), logs("GameRenderer"));
        assertEquals(1, logs("GSMetrics").size());
    }

    @Test
    public void chartboostRewardedVideoGivesItsReward()
    {
        activity.requestRewardAd();
        idle();
        // Both rewards are raised before AdFinished, so the game holds them when the ad ends.
        assertEquals(Arrays.asList("VideoAdReward [, 0]", "VideoAdReward [chartboost, 1]", "AdFinished []"),
                logs("GameRenderer"));
    }

    @Test
    public void onlyNoAdFoundCachesAgain()
    {
        activity.requestAd();
        idle();
        NetworkInfo network = setNetwork(null);
        // Changing consent while offline leads to exactly one failed interstitial load.
        activity.setConsentState(1);
        idle();
        assertFalse(Chartboost.hasInterstitial("Default"));
        assertEquals(1, Collections.frequency(logs("GSMetrics"), "adLoadFailed chartboost interstitial"));

        setNetwork(network);
        // A show with the network back is what caches the interstitial again, and in the same step
        // the failed-load count reaches 2.
        Chartboost.showInterstitial("Default");
        idle();
        assertTrue(Chartboost.hasInterstitial("Default"));
        assertEquals(2, Collections.frequency(logs("GSMetrics"), "adLoadFailed chartboost interstitial"));
    }

    @Test
    public void ironSourceRequestsEndEvenWhenAShowFails()
    {
        // Index 1 is IronSource, called directly so Chartboost, first in the array, is skipped.
        GSFullScreenAdProvider provider = activity._fullScreenProviders[1];
        provider.requestAd();
        idle();
        assertEquals(Arrays.asList("AdFinished []"), logs("GameRenderer"));

        // The second show finds the video already taken by the first.
        provider.requestRewardAd();
        provider.requestRewardAd();
        idle();
        // All three requests end in AdFinished, the failed second show included, and only the
        // video actually shown gives its reward.
        assertEquals(Arrays.asList("AdFinished []", "VideoAdReward [reward, 1]", "AdFinished []", "AdFinished []"),
                logs("GameRenderer"));
        assertTrue(logs("GSMetrics").contains("adLoadFailed IronSource rewarded"));
    }

    @Test
    public void ironSourceLoadsAnInterstitialAgainWhenThePreloadFailed()
    {
        NetworkInfo network = setNetwork(null);
        // The player is started again with no network, and the interstitial preload is logged as
        // failed.
        startPlayer();
        assertTrue(logs("GSMetrics").contains("adLoadFailed IronSource interstitial"));

        setNetwork(network);
        GSFullScreenAdProvider provider = activity._fullScreenProviders[1];
        // Both requests end in AdFinished, and an interstitial gets shown along the way despite
        // the failed preload.
        provider.requestAd();
        idle();
        provider.requestAd();
        idle();
        assertEquals(Arrays.asList("AdFinished []", "AdFinished []"), logs("GameRenderer"));
        assertTrue(logs("GSMetrics").contains("adShown IronSource interstitial"));
    }

    @Test
    public void clickedIronSourceVideoEndsTheRequestOnlyWhenItCloses() throws Exception
    {
        // The static rewardedVideoListener field of IronSource is read by reflection to reach the
        // registered listener directly.
        Field field = IronSource.class.getDeclaredField("rewardedVideoListener");
        field.setAccessible(true);
        RewardedVideoListener video = (RewardedVideoListener) field.get(null);
        // A click alone raises no event; AdFinished comes only with the close.
        video.onRewardedVideoAdClicked(null);
        idle();
        assertEquals(Collections.emptyList(), logs("GameRenderer"));
        video.onRewardedVideoAdClosed();
        idle();
        assertEquals(Arrays.asList("AdFinished []"), logs("GameRenderer"));
    }

    @Test
    public void consentReachesEveryNetwork()
    {
        ShadowLog.clear();
        activity.setConsentState(0);
        activity.setConsentState(1);
        activity.setConsentState(-1);
        // Chartboost logs each consent call twice, IronSource once, and IronSource's yes comes
        // only for state 1.
        assertEquals(Arrays.asList("consent NO_BEHAVIORAL", "consent NO_BEHAVIORAL", "consent YES_BEHAVIORAL",
                "consent YES_BEHAVIORAL", "consent UNKNOWN", "consent UNKNOWN"), logs("Chartboost"));
        assertEquals(Arrays.asList("consent false", "consent true", "consent false"), logs("IronSource"));
    }

    @Test
    public void backPressClosesTheAdOnScreenFirst()
    {
        activity.requestAd();
        // Runs a single queued task, so an ad is on screen but not yet finished when back is
        // pressed.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The fullscreen provider consumes this press, so the activity keeps running.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        idle();
        assertEquals(Arrays.asList("AdFinished []"), logs("GameRenderer"));

        // With no ad on screen the press reaches the superclass and finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseAndResumeReachIronSourceOnce()
    {
        ShadowLog.clear();
        controller.pause().resume();
        // Only one pause and one resume are logged, although both the banner and the fullscreen
        // IronSource providers receive these lifecycle calls.
        assertEquals(Arrays.asList("paused", "resumed"), logs("IronSource"));
    }
}
