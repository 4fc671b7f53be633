// Stand-in for ExoPlayer 2's TrackSelector (com.google.android.exoplayer2.trackselection, old 2.x API): the type
// given to ExoPlayerFactory; the MediaPlayer-backed stand-in plays the one audio track.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
