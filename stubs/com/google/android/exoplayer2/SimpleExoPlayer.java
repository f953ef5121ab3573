// Stands in for ExoPlayer 2's SimpleExoPlayer (com.google.android.exoplayer2): no media is rendered; it keeps the prepared source, the repeat mode, the play state and whether it was released.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer implements Player {

    private MediaSource mediaSource;
    private int repeatMode;
    private boolean playWhenReady;
    private boolean released;

    /**
     * The new source replaces the one prepared before.
     */
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    /**
     * Only this stub has getMediaSource and isReleased. ExoPlayer's SimpleExoPlayer has neither.
     */
    public MediaSource getMediaSource() {
        return mediaSource;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
