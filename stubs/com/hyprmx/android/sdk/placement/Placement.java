// Stand-in for the HyprMX ad SDK (not rebuilt here): only what the app.* files use.
package com.hyprmx.android.sdk.placement;

public interface Placement {
}
