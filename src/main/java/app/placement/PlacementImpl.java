package app.placement;

import com.hyprmx.android.sdk.placement.Placement;

/**
 * An ad placement, as PlacementBridge hands it out.
 */
public class PlacementImpl implements Placement {

    /**
     * Passed along with a placement request (PlacementBridge.requestPlacementWithListener).
     */
    public interface PlacementListener {
    }
}
