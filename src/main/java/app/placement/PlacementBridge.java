package app.placement;

import android.webkit.JavascriptInterface;

import com.hyprmx.android.sdk.placement.Placement;

import java.util.Set;

/**
 * Placement bridge.
 */
public interface PlacementBridge {

    /**
     * Get a placement for the given name.
     */
    Placement getPlacement(String placementName);

    /**
     * The placements set.
     */
    Set<PlacementImpl> getPlacements();

    /**
     * Called when the ad of the given placement is cleared.
     *
     * @param placementName - name of the placement whose ad was cleared
     */
    @JavascriptInterface
    void onAdCleared(String placementName);

    /**
     * Called when the ad of the given placement expires.
     *
     * @param placementName - the name of the placement whose ad expired
     */
    @JavascriptInterface
    void onAdExpired(String placementName);

    /**
     * Called when an ad fails to load for the given placement.
     *
     * @param placementName - The name of the placement whose ad failed to load
     * @param error - The reason for the error
     */
    @JavascriptInterface
    void onLoadAdFailure(String placementName, String error);

    /**
     * Called when an ad loaded for the given placement.
     *
     * @param placementName - The name of the placement whose ad loaded successfully
     * @param cached - The loaded flag passed along with the ad.
     */
    @JavascriptInterface
    void onLoadAdSuccess(String placementName, boolean cached);

    void requestPlacement(String placementName);

    /**
     * Requests a placement with the given listener.
     *
     * @param placementName - The name of the placement.
     * @param listener - The listener passed along with the request.
     */
    void requestPlacementWithListener(String placementName, PlacementImpl.PlacementListener listener);
}
