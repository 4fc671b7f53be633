// Stand-in for ExoPlayer 2's ExtractorsFactory (com.google.android.exoplayer2.extractor, old 2.x API): only its
// type is used; MediaPlayer does the decoding.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
