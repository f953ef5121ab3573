// Stands in for ExoPlayer 2's MediaSource (com.google.android.exoplayer2.source); only the members MainQuizPresenter uses.
package com.google.android.exoplayer2.source;

/**
 * What a player is prepared with.
 */
public interface MediaSource {
}
