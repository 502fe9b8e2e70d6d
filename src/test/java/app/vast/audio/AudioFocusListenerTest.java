/*
 * Robolectric test that registers an AudioFocusListener wrapping a HyprMX VAST view controller
 * over a VideoView. It then drives the listener directly, checking that a focus gain leaves a
 * started video playing while each kind of focus loss, the duckable one included, pauses it.
 */
package app.vast.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.widget.VideoView;

import com.hyprmx.android.sdk.activity.HyprMXVastViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioFocusListenerTest
{
    @Test
    public void aFocusLossPausesThePlayingVideo()
    {
        Context context = RuntimeEnvironment.getApplication();
        VideoView video = new VideoView(context);
        AudioManager audio = context.getSystemService(AudioManager.class);
        audio.requestAudioFocus(new AudioFocusListener(new HyprMXVastViewController(video)),
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // The listener is read back from the shadow's last recorded request, so the test drives
        // exactly what the AudioManager received.
        AudioManager.OnAudioFocusChangeListener listener = shadowOf(audio).getLastAudioFocusRequest().listener;

        video.start();
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(video.isPlaying());
        for (int loss : new int[] { AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK })
        {
            // Restarted before each loss so every case begins from a playing video.
            video.start();
            listener.onAudioFocusChange(loss);
            assertFalse(video.isPlaying());
        }
        // A loss while the video is already paused keeps it paused.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(video.isPlaying());
    }
}
