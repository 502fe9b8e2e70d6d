package app.ads.sdk.core.hit;

/**
 * The result of resolving a point on screen (ViewabilityTracker.resolvePoint).
 */
public class HitResult {
}
