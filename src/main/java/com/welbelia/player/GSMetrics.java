package com.welbelia.player;

import android.util.Log;

/**
 * Ad metrics. This build's analytics flavour is notrack (BuildConfig.FLAVOR_analytics): nothing is
 * sent anywhere, each call is only logged.
 */
public class GSMetrics
{
    private static final String LOG_TAG = "GSMetrics";

    public static void trackAdShown(String provider, String adType)
    {
        Log.i(LOG_TAG, "adShown " + provider + " " + adType);
    }

    public static void trackAdLoadFailed(String provider, String adType)
    {
        Log.i(LOG_TAG, "adLoadFailed " + provider + " " + adType);
    }

    public static void trackAdClicked(String provider, String adType)
    {
        Log.i(LOG_TAG, "adClicked " + provider + " " + adType);
    }
}
