// Stands in for ExoPlayer 2's DefaultDataSourceFactory (com.google.android.exoplayer2.upstream); only the members MainQuizPresenter uses. It opens nothing.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {

    private final Context context;
    private final String userAgent;

    /**
     * MainQuizPresenter passes null as the transfer listener.
     */
    public DefaultDataSourceFactory(Context context, String userAgent, Object transferListener) {
        // The listener is dropped. ExoPlayer reports transfers to it.
        this.context = context;
        this.userAgent = userAgent;
    }
}
