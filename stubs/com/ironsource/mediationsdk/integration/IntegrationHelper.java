// Stand-in for the IronSource mediation SDK (ads are not rebuilt here): only what the player calls.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public final class IntegrationHelper {
    /** This stand-in has no network adapters to check. */
    public static void validateIntegration(Activity activity) {
        Log.i("IronSource", "integration: no adapters");
    }
}
