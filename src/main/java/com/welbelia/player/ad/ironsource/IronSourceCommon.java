/*
 * Holds IronSource SDK state shared by the banner and fullscreen providers through one lazily
 * created instance. init reads the app key from a string resource. Only when that key is non-empty
 * does init start the SDK, validate the integration and mark the SDK available. init runs its body
 * once whatever the outcome. onPause and onResume reach the SDK only after init, and a paused flag
 * lets each transition through once even when both providers report it.
 */
package com.welbelia.player.ad.ironsource;

import android.content.res.Resources;
import android.util.Log;

import com.welbelia.common.GSPlayerActivity;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

public class IronSourceCommon {

    public static IronSourceCommon INSTANCE;

    /**
     * True only after init found a non-empty app key and started the SDK.
     */
    private boolean _isAvailable = false;
    private boolean _isInitialized = false;
    /**
     * With two providers both calling onPause, only the first reaches IronSource.onPause; the
     * matching onResume clears it.
     */
    private boolean _appPaused = false;

    protected static final String LOG_TAG = "GSAds_IronSource";


    public static IronSourceCommon instance() {
        if (INSTANCE == null) {
            INSTANCE = new IronSourceCommon();
        }
        return INSTANCE;
    }

    public boolean isAvailable() {
        return _isAvailable;
    }

    public synchronized void init() {
        // Together with synchronized, this check makes concurrent or repeated calls start the SDK
        // at most once.
        if (!_isInitialized) {

            GSPlayerActivity activity = GSPlayerActivity.Instance;
            Resources resources = activity.getResources();
            // getIdentifier returns 0 when the string resource is absent. getText then gives the
            // empty default, so the key counts as missing.
            int appKeyResource = resources.getIdentifier("GSIronSourceAppKey", "string", activity.getPackageName());
            String appKey = resources.getText(appKeyResource, "").toString();

            if(Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                Log.d(LOG_TAG, "IronSrc App Key: " + ((appKey != null && !appKey.isEmpty()) ? "set" : "missing"));
            }

            if(appKey != null && !appKey.isEmpty()) {
                if(Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                    Log.d(LOG_TAG, "IronSrc Init");
                }
                IronSource.init(activity, appKey);

                if(Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                    Log.d(LOG_TAG, "IronSrc Validate");
                }
                IntegrationHelper.validateIntegration(activity);

                _isAvailable = true;
            }

            // Set even when the key is missing, so later calls do not read the resource again.
            _isInitialized = true;
        }
    }

    public synchronized void onPause() {
        // Before init nothing is forwarded and the flag stays false, so a later onResume also does
        // nothing.
        if (!_appPaused && _isInitialized) {
            _appPaused = true;
            IronSource.onPause(GSPlayerActivity.Instance);
        }
    }

    public synchronized void onResume() {
        if (_appPaused && _isInitialized) {
            IronSource.onResume(GSPlayerActivity.Instance);
            _appPaused = false;
        }
    }

}
