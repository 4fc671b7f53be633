// Stand-in for ExoPlayer 2's TrackSelection (com.google.android.exoplayer2.trackselection, old 2.x API): only
// its Factory type is used; the MediaPlayer-backed stand-in plays the one audio track.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
