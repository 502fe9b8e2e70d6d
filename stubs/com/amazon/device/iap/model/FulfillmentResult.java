// Stand-in for the Amazon Appstore SDK (billing is not rebuilt here): only what the player calls.
package com.amazon.device.iap.model;

public enum FulfillmentResult {
    FULFILLED,
    UNAVAILABLE
}
