package com.welbelia.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;

/**
 * The game's side of the player. The engine that draws the game is not part of this program: the
 * game's thread is the main looper, and each event handed to the game is logged.
 */
public class GameRenderer
{
    private static final String LOG_TAG = "GameRenderer";

    private final Handler _gameThread = new Handler(Looper.getMainLooper());

    /**
     * Runs the runnable on the game's thread. May be called from any thread.
     */
    public void threadSafeRaiseEvent(Runnable runnable)
    {
        _gameThread.post(runnable);
    }

    /**
     * Hands the game the event with the first count args, on the game's thread. May be called
     * from any thread.
     */
    public void threadSafeRaiseEvent(final String name, String[] args, int count)
    {
        final String[] eventArgs = args == null ? new String[0] : Arrays.copyOf(args, count);
        _gameThread.post(new Runnable() {
            @Override
            public void run() {
                Log.i(LOG_TAG, name + " " + Arrays.toString(eventArgs));
            }
        });
    }
}
