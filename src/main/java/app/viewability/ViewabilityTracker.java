package app.viewability;

import android.view.View;

import app.ads.sdk.core.hit.HitResult;

/**
 * All viewability trackers must implement this interface.
 */
public interface ViewabilityTracker {

    /**
     * Attaches the view whose viewability is tracked.
     *
     * @param view The view the viewability is being tracked inside of.
     */
    void attachView(View view);

    /**
     * Obtain the current ad session being tracked.
     */
    a.c.a.a.a.d.b getAdSession();

    /**
     * Set the current ad session.
     */
    void setAdSession(a.c.a.a.a.d.b adSession);

    /**
     * Registers a friendly view for viewability tracking in the current ad session.
     *
     * @param view The [View] to register.
     * @param reason The purpose of the friendly view.
     * @param description Description of the purpose of the view.
     */
    void registerFriendlyView(View view, a.c.a.a.a.d.g reason, String description);

    /**
     * Resolves an [x,y]-point on screen.
     *
     * @param x The x-point on screen.
     * @param y The y-point on screen.
     *
     * @return The result for the given point.
     */
    HitResult resolvePoint(float x, float y);

    /**
     * Begins the tracking lifecycle. Callers are expected to pair it with end.
     */
    void start();

    /**
     * Ends the tracking begun by start, for the ad session set through setAdSession.
     */
    void end();
}
