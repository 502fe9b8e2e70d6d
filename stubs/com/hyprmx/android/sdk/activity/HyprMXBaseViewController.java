// Stand-in for the HyprMX ad SDK (not rebuilt here): only what the app.* files use.
package com.hyprmx.android.sdk.activity;

import android.os.Looper;

import com.hyprmx.android.sdk.utility.HyprMXLog;

public class HyprMXBaseViewController {
    private final MainThreadCheck mainThreadCheck = new MainThreadCheck();

    public MainThreadCheck w() {
        return mainThreadCheck;
    }

    /** Reports a call that is not on the main thread. */
    public static final class MainThreadCheck {
        public void runningOnMainThread() {
            if (Looper.myLooper() != Looper.getMainLooper())
                HyprMXLog.d("Not running on the main thread: " + Thread.currentThread().getName());
        }
    }
}
