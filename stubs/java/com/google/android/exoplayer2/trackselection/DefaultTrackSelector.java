// Stand-in for ExoPlayer 2's DefaultTrackSelector (com.google.android.exoplayer2.trackselection, old 2.x API):
// the MediaPlayer-backed stand-in plays the one audio track, so nothing is selected here.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}
