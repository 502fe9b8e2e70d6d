// Stand-in for a type of the ad SDK's viewability library, used only as a type by ViewabilityTracker.
package a.c.a.a.a.d;

public class g {
}
