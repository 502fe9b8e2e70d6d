package com.welbelia.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welbelia.player.ad.chartboost.ChartboostCommon;
import com.welbelia.player.ad.ironsource.IronSourceCommon;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the player, as the launcher does, before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedPlayer
{
    protected ActivityController<GSGameWrapperActivity> controller;
    protected GSGameWrapperActivity activity;

    @Before
    public void startPlayer()
    {
        // The shared network setups outlive an activity; a new start begins without them.
        ChartboostCommon.INSTANCE = null;
        IronSourceCommon.INSTANCE = null;
        AmazonPurchasingListener.Instance = null;
        controller = Robolectric.buildActivity(GSGameWrapperActivity.class).setup();
        activity = controller.get();
        idle();
    }

    protected static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under the tag, in order; GameRenderer's are the game's events. */
    protected static List<String> logs(String tag)
    {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }
}
