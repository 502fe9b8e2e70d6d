package com.welbelia.player.ad.base;

import android.view.View;

/**
 * A banner ad network. GSGameWrapperActivity puts the view that getBanner returns into its layout.
 */
public abstract class GSBannerAdProvider
{
    protected int _consentState = -1;
    protected boolean _isReady = false;

    /**
     * Types 0 and 1 ask for the standard size, 2 and 3 for the medium one. Returns null when the
     * network can't give a banner.
     */
    public abstract View getBanner(int type);

    public abstract void cleanupBanner();

    public void setConsentState(int state)
    {
        _consentState = state;
    }

    public void onPause()
    {
    }

    public void onResume()
    {
    }

    public boolean needsCentering()
    {
        return false;
    }

    public void setIsReady(boolean ready)
    {
        _isReady = ready;
    }
}
