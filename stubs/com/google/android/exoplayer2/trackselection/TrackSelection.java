// Stands in for ExoPlayer 2's TrackSelection (com.google.android.exoplayer2.trackselection); only the members MainQuizPresenter uses.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
