// Stand-in for ExoPlayer 2's FileDataSource (com.google.android.exoplayer2.upstream, old 2.x API): opens a local
// file named by its uri's path.
package com.google.android.exoplayer2.upstream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileDataSource implements DataSource {
    @Override
    public long open(DataSpec dataSpec) throws IOException {
        File file = new File(dataSpec.uri.getPath());
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file.length();
    }
}
