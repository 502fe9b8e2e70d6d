/*
 * Hosts the game in a plain FrameLayout and sets the Amazon purchase provider into the inherited
 * field. It owns two ordered arrays of ad providers, one for banners and one for fullscreen ads.
 * Lifecycle callbacks fan out to those arrays: banner providers get only pause and resume, while
 * fullscreen providers get every stage and the back key. Each game call picks the first provider
 * that can serve. For banners that is the first non-null view. For fullscreen ads it is the first
 * enabled network, and when none is enabled the request ends at once in AdFinished.
 */
package com.welbelia.player;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welbelia.common.GSPlayerActivity;
import com.welbelia.player.ad.base.GSBannerAdProvider;
import com.welbelia.player.ad.base.GSFullScreenAdProvider;
import com.welbelia.player.ad.chartboost.ChartboostBannerAd;
import com.welbelia.player.ad.chartboost.ChartboostFullscreenAd;
import com.welbelia.player.ad.ironsource.IronSourceBannerAd;
import com.welbelia.player.ad.ironsource.IronSourceFullscreenAd;

/**
 * The launcher activity. It creates the IAP provider and the ad providers, forwards the lifecycle
 * to them, and is where the game reaches the ads. Providers are asked in order: Chartboost, then
 * IronSource.
 */
public class GSGameWrapperActivity extends GSPlayerActivity
{
    FrameLayout _layout;
    GSBannerAdProvider[] _bannerProviders;
    GSFullScreenAdProvider[] _fullScreenProviders;
    /**
     * Together these describe the one banner in the layout; both are null when none is shown, and
     * showBanner and hideBanner set and clear them as a pair.
     */
    private GSBannerAdProvider _shownBannerProvider;
    private View _shownBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        _layout = new FrameLayout(this);
        setContentView(_layout);

        // Set after super.onCreate, so the base onCreate runs with no purchase provider; array
        // order is the priority order that showBanner and the fullscreen requests use.
        _iapProvider = new AmazonInAppPurchase();
        _bannerProviders = new GSBannerAdProvider[] { new ChartboostBannerAd(), new IronSourceBannerAd() };
        _fullScreenProviders = new GSFullScreenAdProvider[] { new ChartboostFullscreenAd(), new IronSourceFullscreenAd() };
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        for (GSFullScreenAdProvider provider : _fullScreenProviders)
            provider.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        for (GSBannerAdProvider provider : _bannerProviders)
            provider.onResume();
        for (GSFullScreenAdProvider provider : _fullScreenProviders)
            provider.onResume();
    }

    @Override
    protected void onPause()
    {
        for (GSBannerAdProvider provider : _bannerProviders)
            provider.onPause();
        for (GSFullScreenAdProvider provider : _fullScreenProviders)
            provider.onPause();
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        for (GSFullScreenAdProvider provider : _fullScreenProviders)
            provider.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        for (GSFullScreenAdProvider provider : _fullScreenProviders)
            provider.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        for (GSFullScreenAdProvider provider : _fullScreenProviders)
        {
            // The first provider that consumes the press stops the loop, and the activity is not
            // finished then.
            if (provider.onBackPressed())
                return;
        }
        super.onBackPressed();
    }

    /**
     * Shows the first banner that a provider gives, at the bottom of the layout, in place of the
     * one shown.
     */
    public void showBanner(int type)
    {
        for (GSBannerAdProvider provider : _bannerProviders)
        {
            View banner = provider.getBanner(type);
            if (banner == null)
                continue;

            // Getting the same view again, as when a network keeps its banner across sizes, leaves
            // the layout untouched; the return below still ends the search.
            if (banner != _shownBanner)
            {
                // cleanupBanner is called only when the provider changes; when the same provider
                // hands over a new view, the old view is just removed from the layout.
                if (_shownBannerProvider != null && _shownBannerProvider != provider)
                    _shownBannerProvider.cleanupBanner();
                if (_shownBanner != null)
                    _layout.removeView(_shownBanner);

                // Example: a provider whose needsCentering returns true gets BOTTOM |
                // CENTER_HORIZONTAL, while the base default of false gives BOTTOM | START.
                int gravity = Gravity.BOTTOM | (provider.needsCentering() ? Gravity.CENTER_HORIZONTAL : Gravity.START);
                _layout.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
                _shownBanner = banner;
                _shownBannerProvider = provider;
            }
            return;
        }
    }

    public void hideBanner()
    {
        // With nothing shown this does nothing, so a second call in a row has no effect.
        if (_shownBannerProvider != null)
        {
            _shownBannerProvider.cleanupBanner();
            _layout.removeView(_shownBanner);
            _shownBanner = null;
            _shownBannerProvider = null;
        }
    }

    public void requestAd()
    {
        GSFullScreenAdProvider provider = enabledFullScreenProvider();
        // With no enabled network the game still gets AdFinished, raised right away through the
        // renderer.
        if (provider != null)
            provider.requestAd();
        else
            onAdFinished();
    }

    public void requestRewardAd()
    {
        GSFullScreenAdProvider provider = enabledFullScreenProvider();
        // Same fallback as requestAd: no enabled network means an immediate AdFinished and no
        // reward.
        if (provider != null)
            provider.requestRewardAd();
        else
            onAdFinished();
    }

    /**
     * Returns the first network in array order whose isEnabled is true, or null when none is.
     */
    private GSFullScreenAdProvider enabledFullScreenProvider()
    {
        for (GSFullScreenAdProvider provider : _fullScreenProviders)
        {
            if (provider.isEnabled())
                return provider;
        }
        return null;
    }

    /**
     * The same state value goes unchanged to every banner provider and then to every fullscreen
     * provider.
     */
    public void setConsentState(int state)
    {
        for (GSBannerAdProvider provider : _bannerProviders)
            provider.setConsentState(state);
        for (GSFullScreenAdProvider provider : _fullScreenProviders)
            provider.setConsentState(state);
    }

    /**
     * Tells the game that the fullscreen ad is over.
     */
    public void onAdFinished()
    {
        // Null args with a count of 0 give the event an empty argument list, which is logged as
        // AdFinished [].
        getRenderer().threadSafeRaiseEvent("AdFinished", null, 0);
    }
}
