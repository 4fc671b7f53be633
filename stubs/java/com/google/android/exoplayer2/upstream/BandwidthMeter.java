// Stand-in for ExoPlayer 2's BandwidthMeter (com.google.android.exoplayer2.upstream, old 2.x API): only its type
// is used (null is passed).
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
