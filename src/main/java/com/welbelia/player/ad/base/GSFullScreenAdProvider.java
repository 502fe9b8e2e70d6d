package com.welbelia.player.ad.base;

import com.welbelia.common.GSPlayerActivity;

/**
 * An interstitial and rewarded-video ad network. Every request ends in
 * GSGameWrapperActivity.onAdFinished.
 */
public abstract class GSFullScreenAdProvider
{
    protected int _consentState = -1;

    public abstract boolean isEnabled();

    public abstract void requestAd();

    public abstract void requestRewardAd();

    /**
     * Returns true when the back press was consumed.
     */
    public abstract boolean onBackPressed();

    public abstract void onStart();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStop();

    public abstract void onDestroy();

    public void setConsentState(int state)
    {
        _consentState = state;
    }

    /**
     * Hands the reward to the game as the VideoAdReward event.
     */
    public void giveVideoAdReward(String name, int amount)
    {
        GSPlayerActivity.Instance.getRenderer().threadSafeRaiseEvent("VideoAdReward",
                new String[] { name, Integer.toString(amount) }, 2);
    }
}
