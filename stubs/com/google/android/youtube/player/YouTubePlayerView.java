/* Stand-in for the YouTube Android Player API (a player, not served here): nothing is played. */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/** Initializing reports success on the main thread; the view then shows which video is cued. */
public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        final YouTubePlayer player = new YouTubePlayer() {
            @Override
            public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            }

            @Override
            public void setPlaybackEventListener(PlaybackEventListener listener) {
            }

            // Only shows the id; the library loads the video's thumbnail instead.
            @Override
            public void cueVideo(String videoId) {
                setText("Cued: " + videoId);
            }
        };
        // Always succeeds and ignores the key, unlike the library.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }
}
