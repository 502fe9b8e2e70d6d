/*
 * Reads the Chartboost app id and signature from the player's string resources and starts the SDK
 * at most once for the banner and fullscreen providers. Both providers share the object returned
 * by instance() and call init() only after isAvailable() reports true.
 */
package com.welbelia.player.ad.chartboost;

import android.content.res.Resources;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.welbelia.common.GSPlayerActivity;

public class ChartboostCommon
{
	protected static final String LOG_TAG = "GSAds_Chartboost";

	private String _appId;
	private String _appSig;
	private boolean _isAvailable = false;
	private boolean _isInitialized = false;

	public static ChartboostCommon INSTANCE;
	/**
	 * Creates the shared object on first use; the constructor needs GSPlayerActivity.Instance to
	 * be set already.
	 */
	public static ChartboostCommon instance()
	{
		if (INSTANCE == null)
			INSTANCE = new ChartboostCommon();

		return INSTANCE;
	}

	public ChartboostCommon()
	{
        final GSPlayerActivity activity = GSPlayerActivity.Instance;
        final Resources resource = activity.getResources();

		// Get app ID and app signature from string resources; an absent one reads as empty
		_appId = resource.getText(resource.getIdentifier(
			"GSChartboostAppId",
			"string",
			activity.getPackageName()), "").toString();
		_appSig = resource.getText(resource.getIdentifier(
			"GSChartboostAppSig",
			"string",
			activity.getPackageName()), "").toString();

		// Both values must be non-empty; if either is missing, the providers stay inactive and
		// init() does nothing.
		if (_appId != null && !_appId.isEmpty() && _appSig != null && !_appSig.isEmpty())
		{
			if (Log.isLoggable(LOG_TAG, Log.DEBUG))
				Log.d(LOG_TAG, "Chartboost appId ["+_appId+"]");

			_isAvailable = true;
		}
	}

	public boolean isAvailable()
	{
		return _isAvailable;
	}

	/**
	 * Synchronized and guarded by _isInitialized so the banner and fullscreen providers, which
	 * both call it, start the SDK only once. The creatorVersion string resource must exist,
	 * because getString throws when it isn't found; its value is passed to setFramework after
	 * startup.
	 */
	synchronized
	public void init()
	{
		if (_isAvailable && !_isInitialized) {
			final GSPlayerActivity activity = GSPlayerActivity.Instance;
			final Resources resources = GSPlayerActivity.Instance.getResources();
			final String version = resources.getString(resources.getIdentifier(
					"creatorVersion",
					"string",
					activity.getPackageName()));
			Chartboost.startWithAppId(activity.getApplicationContext(), _appId, _appSig);
			Chartboost.setFramework(Chartboost.CBFramework.CBFrameworkWelbeLia, version);
			_isInitialized = true;
		}
	}
}
