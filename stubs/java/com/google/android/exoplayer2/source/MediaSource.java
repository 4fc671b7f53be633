// Stand-in for ExoPlayer 2's MediaSource (com.google.android.exoplayer2.source, old 2.x API): what
// SimpleExoPlayer.prepare plays.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.io.IOException;

public interface MediaSource {
    /** Opens the source's data and returns the uri it is read from. */
    Uri open() throws IOException;
}
