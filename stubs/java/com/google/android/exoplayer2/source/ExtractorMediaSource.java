// Stand-in for ExoPlayer 2's ExtractorMediaSource (com.google.android.exoplayer2.source, old 2.x API): a media
// file at a uri, opened through a DataSource from the given factory; decoding is left to MediaPlayer.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class ExtractorMediaSource implements MediaSource {
    public interface EventListener {
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
            Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public Uri open() throws IOException {
        dataSourceFactory.createDataSource().open(new DataSpec(uri));
        return uri;
    }
}
