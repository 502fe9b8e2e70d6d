/*
 * Base activity that publishes itself in the static Instance before even super.onCreate runs,
 * builds the renderer, and reloads the purchase table. It then relays lifecycle callbacks to the
 * purchase provider whenever a subclass has set one. The provider hears resume after the
 * superclass but pause, stop and destroy before it, and it gets first claim on activity results.
 */
package com.welbelia.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The player's activity. Instance is set first in onCreate, since every provider reads it. It
 * keeps the renderer and the in-app purchase provider, and forwards the lifecycle to the latter.
 */
public class GSPlayerActivity extends Activity
{
    public static GSPlayerActivity Instance;

    private GameRenderer _renderer;
    /**
     * Null until a subclass assigns it, so every forwarding method below checks for null before
     * calling it.
     */
    protected IGSIAPProvider _iapProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Instance = this;
        super.onCreate(savedInstanceState);
        _renderer = new GameRenderer();
        // Runs on every create, and Load clears and refills the shared static rows from resources.
        GSPurchaseTable.Load(this);
    }

    public GameRenderer getRenderer()
    {
        return _renderer;
    }

    public IGSIAPProvider getIAPProvider()
    {
        return _iapProvider;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (_iapProvider != null)
            _iapProvider.onResume();
    }

    @Override
    protected void onPause()
    {
        if (_iapProvider != null)
            _iapProvider.onPause();
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        if (_iapProvider != null)
            _iapProvider.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        if (_iapProvider != null)
            _iapProvider.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A true return means the provider handled the result, so the superclass only sees results
        // the provider declines, or all of them when no provider is set.
        if (_iapProvider == null || !_iapProvider.onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }
}
