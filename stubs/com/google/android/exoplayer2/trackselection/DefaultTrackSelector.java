// Stands in for ExoPlayer 2's DefaultTrackSelector (com.google.android.exoplayer2.trackselection); only the members MainQuizPresenter uses.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    private final TrackSelection.Factory trackSelectionFactory;

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
        // Never used. ExoPlayer selects tracks with it.
        this.trackSelectionFactory = trackSelectionFactory;
    }
}
