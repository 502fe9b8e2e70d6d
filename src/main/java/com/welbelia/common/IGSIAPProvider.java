package com.welbelia.common;

import android.content.Intent;

/**
 * An in-app purchase provider. GSPlayerActivity keeps the one that the player creates, forwards
 * the activity's lifecycle to it, and the game reaches it there.
 */
public interface IGSIAPProvider
{
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    boolean getIsInitialized();

    void buyItem(String productIdentifier);

    void consumeItem(String itemId);

    void requestPurchaseData(String[] productIdentifiers);

    void restorePurchases();
}
