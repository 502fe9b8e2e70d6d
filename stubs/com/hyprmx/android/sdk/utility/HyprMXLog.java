// Stand-in for the HyprMX ad SDK (not rebuilt here): only what the app.* files use.
package com.hyprmx.android.sdk.utility;

import android.util.Log;

public final class HyprMXLog {
    public static void d(String message) {
        Log.d("HyprMX", message);
    }
}
