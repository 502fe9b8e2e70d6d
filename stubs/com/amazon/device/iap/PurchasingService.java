// Stand-in for the Amazon Appstore SDK (billing is not rebuilt here): only what the player calls.
// It answers as a device with no store: every request is answered NOT_SUPPORTED, asynchronously on
// the main looper, through the listener given to registerListener.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.Collections;
import java.util.Set;

public final class PurchasingService {
    private static final String TAG = "PurchasingService";

    /**
     * Fixed at false in this stub, while the real SDK sets it at runtime from the environment the
     * app runs in.
     */
    public static final boolean IS_SANDBOX_MODE = false;

    private static PurchasingListener listener;

    /**
     * The context is ignored here, unlike the real SDK, which uses it to reach the store.
     */
    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static RequestId getUserData() {
        final PurchasingListener to = listener;
        return answer(new RequestId(), new Runnable() {
            public void run() {
                to.onUserDataResponse(new UserDataResponse(UserDataResponse.RequestStatus.NOT_SUPPORTED));
            }
        });
    }

    /**
     * The SKUs are ignored, so no product data ever comes back for them.
     */
    public static RequestId getProductData(Set<String> skus) {
        final PurchasingListener to = listener;
        return answer(new RequestId(), new Runnable() {
            public void run() {
                to.onProductDataResponse(new ProductDataResponse(ProductDataResponse.RequestStatus.NOT_SUPPORTED,
                        Collections.emptyMap()));
            }
        });
    }

    public static RequestId purchase(String sku) {
        final PurchasingListener to = listener;
        final RequestId requestId = new RequestId();
        return answer(requestId, new Runnable() {
            public void run() {
                to.onPurchaseResponse(new PurchaseResponse(requestId, PurchaseResponse.RequestStatus.NOT_SUPPORTED, null));
            }
        });
    }

    public static RequestId getPurchaseUpdates(boolean reset) {
        final PurchasingListener to = listener;
        return answer(new RequestId(), new Runnable() {
            public void run() {
                to.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(
                        PurchaseUpdatesResponse.RequestStatus.NOT_SUPPORTED, Collections.<Receipt>emptyList()));
            }
        });
    }

    /**
     * This only logs, while the real SDK reports the fulfillment result to the store.
     */
    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
        Log.i(TAG, "notifyFulfillment " + receiptId + " " + result);
    }

    private static RequestId answer(RequestId requestId, Runnable response) {
        new Handler(Looper.getMainLooper()).post(response);
        return requestId;
    }
}
