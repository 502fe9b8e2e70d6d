package com.welbelia.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the player under Robolectric, its host here, and prints its log:
 * mvn -q test -Dtest=PlayerLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerLauncher
{
    @Test
    public void launch()
    {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(GSGameWrapperActivity.class).create().start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
