// Stand-in for ExoPlayer 2's RawResourceDataSource (com.google.android.exoplayer2.upstream, old 2.x API): opens a
// raw resource named by a "rawresource:///<id>" uri.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.IOException;

public final class RawResourceDataSource implements DataSource {
    public static final String RAW_RESOURCE_SCHEME = "rawresource";

    private final Context context;

    public RawResourceDataSource(Context context) {
        this.context = context;
    }

    public static Uri buildRawResourceUri(int rawResourceId) {
        return Uri.parse(RAW_RESOURCE_SCHEME + ":///" + rawResourceId);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // The uri's scheme is not checked here, unlike ExoPlayer, which rejects uris outside the
        // rawresource scheme.
        try (AssetFileDescriptor fd = context.getResources().openRawResourceFd(Integer.parseInt(dataSpec.uri.getLastPathSegment()))) {
            return fd.getLength();
        }
    }
}
