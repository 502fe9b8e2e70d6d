/*
 * Handles the Amazon purchasing service's asynchronous responses and applies them to
 * GSPurchaseTable. Static maps share state with AmazonInAppPurchase: pending request ids by SKU,
 * product data by SKU, and held receipt ids for consumables not yet fulfilled. Product, update and
 * purchase responses do their table work inside Runnables passed to the renderer's
 * threadSafeRaiseEvent, then refresh the table and raise game events. Non-consumables are reported
 * fulfilled right away, while consumables keep their receipt until consumeItem fulfills it.
 */
package com.welbelia.player;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserDataResponse;
import com.welbelia.common.GSPlayerActivity;
import com.welbelia.common.GSPurchaseTable;
import com.welbelia.common.GameRenderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AmazonPurchasingListener implements PurchasingListener
{
	/**
	 * Set only by user data and product data responses, and read by getIsAvailable, never by
	 * getIsInitialized.
	 */
	private boolean _available = false;
	private static final String TAG =
		    "AmazonPurchasingListener";
	/**
	 * Holds only products whose SKU has a row in the purchase table.
	 */
	private static Map<String, Product> _items = new ConcurrentHashMap<String, Product>();
	/**
	 * Entries are added by buyItem and removed when the matching purchase response arrives.
	 */
	private static Map<RequestId, String> _requests = new ConcurrentHashMap<RequestId, String>();
	/**
	 * One receipt id per SKU, so a later receipt for the same SKU replaces the earlier one.
	 */
	private static Map<String, String> _receipts = new ConcurrentHashMap<String, String>();


	public static AmazonPurchasingListener Instance;

    public AmazonPurchasingListener() {
    	// The most recently constructed listener becomes the shared instance.
    	Instance = this;
    }

    public static boolean getIsInitialized()
    {
    	// True as soon as a listener exists, even if the user data request later fails.
    	return AmazonPurchasingListener.Instance != null;
    }

    public boolean getIsAvailable()
    {
    	return _available;
    }

    public static boolean getIsSandboxMode()
    {
    	return PurchasingService.IS_SANDBOX_MODE;
    }

    public static void AddRequest(RequestId requestId, String itemSku) {
        _requests.put(requestId, itemSku);
    }

    public static String GetReceiptId(String sku) {
        return _receipts.get(sku);
    }

    public static void RemoveReceiptId(String sku) {
        _receipts.remove(sku);
    }


	@Override
	public void onUserDataResponse(UserDataResponse response) {
		final UserDataResponse.RequestStatus status = response.getRequestStatus();
        switch (status) {
            case SUCCESSFUL:
                _available = true;
        		break;
            default:
                _available = false;
                break;
        }

	}

    @Override
    public void onProductDataResponse(ProductDataResponse response) {
        final GameRenderer rend = GSPlayerActivity.Instance.getRenderer();
        final ProductDataResponse.RequestStatus status = response.getRequestStatus();
        switch (status) {
            case SUCCESSFUL:
                final Map<String, Product> products = response.getProductData();

                rend.threadSafeRaiseEvent(new Runnable() {

                    @Override
                    public void run() {
                        for (String key : products.keySet()) {
                            Product product = products.get(key);
                            String sku = product.getSku();
                            int row = GSPurchaseTable.GetRowForItemId(sku);
                            // Products whose SKU has no table row are skipped and not stored.
                            if (row >= 0) {
                                _items.put(sku, product);
                                String itemTitle = product.getTitle();
                                String itemPrice = product.getPrice();
                                GSPurchaseTable.SetItemName(row, itemTitle);
                                GSPurchaseTable.SetItemPrice(row, itemPrice);
                            }
                        }
                        // The table is refreshed once after all rows are set, and only then is the
                        // game told that data arrived.
                        GSPurchaseTable.UpdatePurchaseTable();
                        rend.threadSafeRaiseEvent("InAppPurchaseDataReceived", null, 0);
                    }
                });
                break;
            default:
                // A failed product request also marks the service unavailable.
                _available = false;
                rend.threadSafeRaiseEvent("InAppPurchaseDataNotAvailable", null, 0);
                break;
        }
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
        // Unsuccessful update responses are ignored and raise no event.
        if (response.getRequestStatus() == PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL) {
            final GameRenderer rend = GSPlayerActivity.Instance.getRenderer();

            rend.threadSafeRaiseEvent(new Runnable() {

                @Override
                public void run() {
                    for (Receipt receipt : response.getReceipts()) {
                        // Canceled receipts are skipped, leaving their rows in whatever state they
                        // already had.
                        if (!receipt.isCanceled()) {
                            String sku = receipt.getSku();
                            int row = GSPurchaseTable.GetRowForItemId(sku);
                            if (row >= 0) {
                                GSPurchaseTable.SetItemState(row, "purchased");
                                if (!GSPurchaseTable.IsConsumable(row)) {
                                    PurchasingService.notifyFulfillment(receipt.getReceiptId(),
                                            FulfillmentResult.FULFILLED);
                                } else {
                                    // A consumable's receipt is held so consumeItem can later
                                    // fulfill it and reset the row.
                                    _receipts.put(sku, receipt.getReceiptId());
                                }
                            }
                        }
                    }
                    GSPurchaseTable.UpdatePurchaseTable();
                }
            });
        }
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse response) {
        final GameRenderer rend = GSPlayerActivity.Instance.getRenderer();
        // Removing the entry means each request id is matched to its SKU only once.
        final String itemId = _requests.remove(response.getRequestId());

        rend.threadSafeRaiseEvent(new Runnable() {
            @Override
            public void run() {
                // Any outcome other than ALREADY_PURCHASED, or SUCCESSFUL with a known SKU, leaves
                // this value, so a pending row returns to unpurchased and InAppFailure is raised.
                String state = "unpurchased";
                // Every case reassigns row before it is read.
                int row = 0;
                switch (response.getRequestStatus()) {
                    case ALREADY_PURCHASED:
                        row = GSPurchaseTable.GetRowForItemId(itemId);
                        state = "purchased"; // TODO: Use constant.
                        break;
                    case SUCCESSFUL:
                        Receipt receipt = response.getReceipt();
                        String sku = receipt.getSku();
                        // A successful purchase is looked up by the receipt's SKU, not by the SKU
                        // stored with the request.
                        row = GSPurchaseTable.GetRowForItemId(sku);
                        if (row >= 0) {
                            if (!GSPurchaseTable.IsConsumable(row)) {
                                PurchasingService.notifyFulfillment(receipt.getReceiptId(),
                                        FulfillmentResult.FULFILLED);
                            } else {
                                _receipts.put(sku, receipt.getReceiptId());
                            }
                            state = "purchased";
                        }
                        break;
                    default:
                        row = GSPurchaseTable.GetRowForItemId(itemId);
                        break;
                }
                // When the SKU has no row, the table is untouched and the game receives neither a
                // success nor a failure event.
                if (row >= 0) {
                    GSPurchaseTable.SetItemState(row, state);
                    GSPurchaseTable.UpdatePurchaseTable();
                    if (state == "purchased") {
                        rend.threadSafeRaiseEvent("InAppSuccess", null, 0);
                    } else {
                        rend.threadSafeRaiseEvent("InAppFailure", null, 0);
                    }
                }
            }
        });
    }
}
