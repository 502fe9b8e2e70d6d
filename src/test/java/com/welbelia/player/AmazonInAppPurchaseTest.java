/*
 * Tests the Amazon purchase provider through the running player. Calls go in through the
 * IGSIAPProvider that the activity holds, and paid answers are fed straight to
 * AmazonPurchasingListener.Instance as response objects. Results are read back from the purchase
 * table's row states and from what GameRenderer and PurchasingService log. Each test starts with
 * no stored coins receipt, so consumption and restore begin from the same point.
 */
package com.welbelia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserDataResponse;
import com.welbelia.common.GSPurchaseTable;
import com.welbelia.common.IGSIAPProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's stand-in answers unpaid; a paid store's answers are built here and handed to the
 * listener that the player registered.
 */
public class AmazonInAppPurchaseTest extends StartedPlayer
{
    private IGSIAPProvider iap;

    @Before
    public void forgetReceipts()
    {
        // Clears any coins receipt an earlier test stored, since both buying coins and restoring
        // record one.
        AmazonPurchasingListener.RemoveReceiptId("coins");
        iap = activity.getIAPProvider();
    }

    private static String state(String itemId)
    {
        // Only for ids in the table: an unknown id gives row -1, and indexing the rows with -1
        // throws.
        return GSPurchaseTable.GetItemState(GSPurchaseTable.GetRowForItemId(itemId));
    }

    /**
     * Delivers a purchase response the way the store would, then calls idle() so the posted game
     * events are in the log before the caller asserts.
     */
    private static void paid(PurchaseResponse.RequestStatus status, Receipt receipt, RequestId requestId)
    {
        AmazonPurchasingListener.Instance.onPurchaseResponse(new PurchaseResponse(requestId, status, receipt));
        idle();
    }

    @Test
    public void buyingWithNoStoreFails()
    {
        // The row turns pending at once, before any store answer.
        iap.buyItem("full_game");
        assertEquals("pending", state("full_game"));
        // A repeated buy and a buy of an unknown id add no further event: after idle only one
        // InAppFailure appears, and full_game falls back to unpurchased.
        iap.buyItem("full_game");
        iap.buyItem("unknown");
        idle();
        assertEquals("unpurchased", state("full_game"));
        assertEquals(Arrays.asList("InAppFailure []"), logs("GameRenderer"));
    }

    @Test
    public void paidPurchasesAndConsumption()
    {
        // A successful receipt for full_game marks the row purchased, raises InAppSuccess and is
        // fulfilled straight away.
        paid(PurchaseResponse.RequestStatus.SUCCESSFUL, new Receipt("r1", "full_game", false), new RequestId());
        assertEquals("purchased", state("full_game"));
        assertEquals(Arrays.asList("InAppSuccess []"), logs("GameRenderer"));
        assertEquals(Arrays.asList("notifyFulfillment r1 FULFILLED"), logs("PurchasingService"));

        paid(PurchaseResponse.RequestStatus.SUCCESSFUL, new Receipt("r2", "coins", false), new RequestId());
        assertEquals("purchased", state("coins"));
        // The coins receipt is not fulfilled on purchase; the log still holds only r1.
        assertEquals(1, logs("PurchasingService").size());
        iap.consumeItem("coins");
        // A second consume adds nothing: r2 is fulfilled only once and the row stays unpurchased.
        iap.consumeItem("coins");
        assertEquals("unpurchased", state("coins"));
        assertEquals(Arrays.asList("notifyFulfillment r1 FULFILLED", "notifyFulfillment r2 FULFILLED"),
                logs("PurchasingService"));
    }

    @Test
    public void alreadyPurchasedFindsTheRowByItsRequest()
    {
        RequestId requestId = new RequestId();
        // ALREADY_PURCHASED comes with a null receipt, so the row can only be found through the
        // request id registered here.
        AmazonPurchasingListener.AddRequest(requestId, "full_game");
        paid(PurchaseResponse.RequestStatus.ALREADY_PURCHASED, null, requestId);
        assertEquals("purchased", state("full_game"));
        assertEquals(Arrays.asList("InAppSuccess []"), logs("GameRenderer"));
    }

    @Test
    public void purchaseDataSetsNamesAndPricesBeforeTheEvent()
    {
        iap.requestPurchaseData(new String[] { "coins", "full_game" });
        idle();
        // With no paid store answering, the request ends in InAppPurchaseDataNotAvailable.
        assertEquals(Arrays.asList("InAppPurchaseDataNotAvailable []"), logs("GameRenderer"));

        ShadowLog.clear();
        Map<String, Product> products = new HashMap<String, Product>();
        products.put("coins", new Product("coins", "Bag of coins", "$0.99"));
        // gems has no row in the table, so it adds no log line; full_game is missing from the
        // response and keeps its id as name and an empty price, which is why its line has two
        // spaces.
        products.put("gems", new Product("gems", "Gems", "$1.99"));
        AmazonPurchasingListener.Instance.onProductDataResponse(
                new ProductDataResponse(ProductDataResponse.RequestStatus.SUCCESSFUL, products));
        idle();
        List<ShadowLog.LogItem> log = ShadowLog.getLogs();
        // The rows are logged in table order before the event, which shows that names and prices
        // are set before the game hears about them.
        assertEquals("coins \"Bag of coins\" $0.99 unpurchased", log.get(0).msg);
        assertEquals("full_game \"full_game\"  unpurchased", log.get(1).msg);
        assertEquals("InAppPurchaseDataReceived []", log.get(2).msg);
        assertEquals(3, log.size());
    }

    @Test
    public void restoreMarksRowsPurchased()
    {
        ShadowLog.clear();
        iap.restorePurchases();
        idle();
        // A restore with no answer yet logs nothing at all.
        assertTrue(ShadowLog.getLogs().isEmpty());

        // r5 differs from r3 only in its third argument and is not fulfilled; r3 is fulfilled, and
        // coins keeps r4 as its stored receipt instead of fulfilling it.
        AmazonPurchasingListener.Instance.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(
                PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, Arrays.asList(new Receipt("r5", "full_game", true),
                        new Receipt("r3", "full_game", false), new Receipt("r4", "coins", false))));
        idle();
        assertEquals("purchased", state("full_game"));
        assertEquals("purchased", state("coins"));
        assertEquals(Arrays.asList("notifyFulfillment r3 FULFILLED"), logs("PurchasingService"));
        assertEquals("r4", AmazonPurchasingListener.GetReceiptId("coins"));
    }

    @Test
    public void resumeRefreshesUserData()
    {
        // Marks the store available; the pause and resume below ask for user data again, and with
        // no paid store answering, availability drops back to false.
        AmazonPurchasingListener.Instance.onUserDataResponse(new UserDataResponse(UserDataResponse.RequestStatus.SUCCESSFUL));
        assertTrue(AmazonPurchasingListener.Instance.getIsAvailable());
        controller.pause().resume();
        idle();
        assertFalse(AmazonPurchasingListener.Instance.getIsAvailable());
    }

    @Test
    public void finishedPurchasesRaiseTheirEvents()
    {
        // Each result maps to its own event, and only RESTORED carries arguments, the item ids.
        AmazonInAppPurchase.onAmazonInAppPurchaseFinished(PurchaseResult.SUCCESS);
        AmazonInAppPurchase.onAmazonInAppPurchaseFinished(PurchaseResult.FAIL);
        AmazonInAppPurchase.onAmazonInAppPurchaseFinished(PurchaseResult.CANCEL);
        AmazonInAppPurchase.onAmazonInAppPurchaseFinished(PurchaseResult.RESTORED, new String[] { "coins", "full_game" });
        idle();
        assertEquals(Arrays.asList("InAppSuccess []", "InAppFailure []", "InAppCancelled []", "InAppRestore [coins, full_game]"),
                logs("GameRenderer"));
    }
}
