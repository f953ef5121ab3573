// Stands in for ExoPlayer 2's AdaptiveTrackSelection (com.google.android.exoplayer2.trackselection); only the members MainQuizPresenter uses.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection implements TrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {

        private final DefaultBandwidthMeter bandwidthMeter;

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
            // Stored, never read. ExoPlayer adapts selection to its estimate.
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
