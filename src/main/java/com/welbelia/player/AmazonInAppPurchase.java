/*
 * Connects the game's IGSIAPProvider calls to the Amazon in-app purchasing service. The
 * constructor registers an AmazonPurchasingListener, which receives every asynchronous response.
 * The methods here only start requests, and only once that listener exists; they record item state
 * in GSPurchaseTable. Purchase outcomes reach the game as renderer events through the static
 * onAmazonInAppPurchaseFinished helpers.
 */
package com.welbelia.player;

import android.content.Intent;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.welbelia.common.GSPlayerActivity;
import com.welbelia.common.GSPurchaseTable;
import com.welbelia.common.GameRenderer;
import com.welbelia.common.IGSIAPProvider;

import java.util.Arrays;
import java.util.HashSet;

public class AmazonInAppPurchase implements IGSIAPProvider
{
    protected static final String _LogTag = "GSInAppPurchase";

    public AmazonInAppPurchase()
    {
        // Constructing the listener sets its static Instance, which getIsInitialized checks, so
        // every request method below does nothing until this constructor has run.
        PurchasingService.registerListener(GSPlayerActivity.Instance.getApplicationContext(), new AmazonPurchasingListener());
    }

    @Override
    public void onResume()
    {
        // The user data response sets the listener's availability flag, so it is refreshed on each
        // resume.
        PurchasingService.getUserData();
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onStop()
    {
    }

    @Override
    public void onDestroy()
    {
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }

    @Override
    public boolean getIsInitialized()
    {
        return AmazonPurchasingListener.getIsInitialized();
    }


    @Override
    public void buyItem(final String productIdentifier)
    {
        if (getIsInitialized())
        {
            // A negative row means the SKU has no entry in the purchase table, so nothing is
            // bought.
            int row = GSPurchaseTable.GetRowForItemId(productIdentifier);
            if (row >= 0 && GSPurchaseTable.GetItemState(row) == "unpurchased")
            {
                // The row is marked pending before the request is sent, and the listener's
                // purchase response later replaces that state.
                GSPurchaseTable.SetItemState(row, "pending");
                GSPurchaseTable.UpdatePurchaseTable();
                // The returned request id is stored against the SKU because failed and
                // already-purchased responses carry no receipt to identify the item.
                AmazonPurchasingListener.AddRequest(PurchasingService.purchase(productIdentifier), productIdentifier);
            }
        }
    }

    @Override
    public void consumeItem(String itemId)
    {
        if (getIsInitialized())
        {
            int row = GSPurchaseTable.GetRowForItemId(itemId);
            String receiptId = AmazonPurchasingListener.GetReceiptId(itemId);
            // Only a consumable whose receipt the listener held back can be consumed.
            if (receiptId != null && row >= 0 && GSPurchaseTable.IsConsumable(row))
            {
                // The receipt is removed before fulfillment, so a repeated call finds no receipt
                // and does nothing.
                AmazonPurchasingListener.RemoveReceiptId(itemId);
                PurchasingService.notifyFulfillment(receiptId, FulfillmentResult.FULFILLED);
                // Resetting the row to unpurchased lets buyItem buy the same consumable again.
                GSPurchaseTable.SetItemState(row, "unpurchased");
                GSPurchaseTable.UpdatePurchaseTable();
            }
        }
    }

    @Override
    public void requestPurchaseData(String[] productIdentifiers)
    {
        if (getIsInitialized())
        {
            PurchasingService.getProductData(new HashSet<String>(Arrays.asList(productIdentifiers)));
        } else
        {
            // Without a listener, the game is told at once that no product data will arrive.
            GSPlayerActivity.Instance.getRenderer().threadSafeRaiseEvent("InAppPurchaseDataNotAvailable", null, 0);
        }
    }

    @Override
    public void restorePurchases()
    {
        if (getIsInitialized())
        {
            // Passing false asks only for updates since the previous request rather than the full
            // purchase history.
            PurchasingService.getPurchaseUpdates(false);
        }
    }

    public static void onAmazonInAppPurchaseFinished(PurchaseResult result)
    {
        onAmazonInAppPurchaseFinished(result, null);
    }

    /**
     * Raises one renderer event per result. Only RESTORED passes the restored items and their
     * count, and unlisted results raise nothing.
     */
    public static void onAmazonInAppPurchaseFinished(PurchaseResult result, String[] restoredItems)
    {
        GameRenderer rend = GSPlayerActivity.Instance.getRenderer();
        switch(result)
        {
            case SUCCESS:
                rend.threadSafeRaiseEvent("InAppSuccess", null, 0);
                break;

            case RESTORED:
                rend.threadSafeRaiseEvent("InAppRestore", restoredItems, restoredItems.length);
                break;

            case FAIL:
                rend.threadSafeRaiseEvent("InAppFailure", null, 0);
                break;

            case CANCEL:
                rend.threadSafeRaiseEvent("InAppCancelled", null, 0);
                break;

            default:
                break;
        }
    }
}
