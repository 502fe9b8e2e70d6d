// Stand-in for the Chartboost SDK (ads are not rebuilt here): only what the player calls.
package com.chartboost.sdk.Events;

public class ChartboostCacheError {
}
