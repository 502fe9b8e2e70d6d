package com.welbelia.player;

/**
 * How a purchase ended, as AmazonInAppPurchase.onAmazonInAppPurchaseFinished reports it.
 */
public enum PurchaseResult
{
    SUCCESS,
    RESTORED,
    FAIL,
    CANCEL
}
