// Stand-in for ExoPlayer 2's Mp3Extractor (com.google.android.exoplayer2.extractor.mp3, old 2.x API): only its
// FACTORY is used; MediaPlayer does the decoding.
package com.google.android.exoplayer2.extractor.mp3;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public final class Mp3Extractor {
    public static final ExtractorsFactory FACTORY = new ExtractorsFactory() {
    };
}
