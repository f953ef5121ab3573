// Stands in for ExoPlayer 2's Player (com.google.android.exoplayer2); only the members MainQuizPresenter uses.
package com.google.android.exoplayer2;

public interface Player {

    /**
     * Repeat the current item without end.
     */
    int REPEAT_MODE_ONE = 1;

    void setRepeatMode(int repeatMode);

    int getRepeatMode();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();
}
