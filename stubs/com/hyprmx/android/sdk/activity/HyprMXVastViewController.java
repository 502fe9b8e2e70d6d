// Stand-in for the HyprMX ad SDK (not rebuilt here): only what the app.* files use.
package com.hyprmx.android.sdk.activity;

import android.widget.VideoView;

/** Plays a VAST video ad in its video view. */
public class HyprMXVastViewController extends HyprMXBaseViewController {
    private final VideoView videoView;

    public HyprMXVastViewController(VideoView videoView) {
        this.videoView = videoView;
    }

    /** The video player. */
    public VideoView e0() {
        return videoView;
    }

    /** Pauses the video. */
    public void h0() {
        videoView.pause();
    }
}
