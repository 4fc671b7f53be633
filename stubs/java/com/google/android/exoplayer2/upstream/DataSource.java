// Stand-in for ExoPlayer 2's DataSource (com.google.android.exoplayer2.upstream, old 2.x API): open checks that the
// data at the DataSpec's uri is there and returns its length in bytes.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataSource {
    long open(DataSpec dataSpec) throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
