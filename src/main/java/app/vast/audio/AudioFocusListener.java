package app.vast.audio;

import android.media.AudioManager;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;
import com.hyprmx.android.sdk.activity.HyprMXVastViewController;
import com.hyprmx.android.sdk.utility.HyprMXLog;

/**
 * Listens for audio focus changes on behalf of a {@link HyprMXVastViewController}.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final HyprMXVastViewController vastController;

    public AudioFocusListener(HyprMXVastViewController vastController) {
        this.vastController = vastController;
    }

    /**
     * All three loss kinds, including the duckable one, are handled alike. Focus gains match no
     * case and do nothing.
     */
    @Override
    public final void onAudioFocusChange(int focusChange) {
        ((HyprMXBaseViewController) vastController).w().runningOnMainThread();
        switch (focusChange) {
            // If audio focus is lost while a video is playing, let the controller handle it
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS: {
                // Acts only when the player reports playback, so a loss while paused or stopped is
                // ignored.
                if (vastController.e0().isPlaying()) {
                    HyprMXLog.d("Audio focus loss while playing video");
                    vastController.h0();
                }
            }
        }
    }
}
