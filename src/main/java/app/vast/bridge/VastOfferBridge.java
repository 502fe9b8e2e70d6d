package app.vast.bridge;

import android.webkit.JavascriptInterface;

/**
 * Vast offer bridge.
 */
public interface VastOfferBridge {

    /**
     * Caches a Vast asset for the given offer.
     */
    @JavascriptInterface
    void cacheVastAssetForOffer(String vastXMLUrl, String offerId, boolean isPrivacyVast);

    /**
     * Commit an offer.
     */
    @JavascriptInterface
    void commitVastOffer(String placementName, String token);

    /**
     * Called with an MRAID offer to preload.
     *
     * @param placementName  - The name of the current placement
     * @param token          - identifier token of the offer
     * @param presentationId - id for this particular display.
     */
    @JavascriptInterface
    void onMraidOfferToPreload(String placementName, String token, long presentationId, String extras);

    /**
     * Preloads a portrait image.
     */
    @JavascriptInterface
    void preloadPortraitImage(String imageUrl, int contentMode, int pixelDensity, boolean isCacheing);

    /**
     * Preloads UI image assets.
     */
    @JavascriptInterface
    void preloadUIImage(String imageUrl, int contentMode, int pixelDensity, float id, boolean autoPlay, int width, int height);

    /**
     * Removes an offer.
     */
    @JavascriptInterface
    void removeVastOffer(String vastOfferId);

    /**
     * Clears the vast cache.
     */
    @JavascriptInterface
    boolean resetVastCache();

    /**
     * Retrieves the vast offer for the given token.
     */
    @JavascriptInterface
    void retrieveVastOffer(String token);
}
