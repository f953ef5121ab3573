// Stands in for ExoPlayer 2's ExtractorMediaSource (com.google.android.exoplayer2.source): it keeps the media's Uri and reads nothing.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class ExtractorMediaSource implements MediaSource {

    private final Uri uri;

    private ExtractorMediaSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Factory {

        private final DefaultDataSourceFactory dataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            // The data source factory passed to Factory is stored but never used, and the source
            // only keeps the Uri; ExoPlayer's own source loads and extracts the media through that
            // factory once a player is prepared with it.
            return new ExtractorMediaSource(uri);
        }
    }
}
