// Stand-in for ExoPlayer 2's SimpleExoPlayer (com.google.android.exoplayer2, old 2.x API): plays the media
// source through android.media.MediaPlayer. prepare opens the source's data, then gives MediaPlayer the raw
// resource ("rawresource:///<id>") as a file descriptor or the file by its path.
package com.google.android.exoplayer2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.IOException;

public class SimpleExoPlayer {
    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean prepared;
    private boolean playWhenReady;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    /**
     * prepare blocks until MediaPlayer is prepared and throws IOException, unlike ExoPlayer, whose
     * prepare returns at once and reports load errors through its listeners.
     */
    public void prepare(MediaSource mediaSource) throws IOException {
        Uri uri = mediaSource.open();
        if (RawResourceDataSource.RAW_RESOURCE_SCHEME.equals(uri.getScheme())) {
            AssetFileDescriptor fd = context.getResources().openRawResourceFd(Integer.parseInt(uri.getLastPathSegment()));
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
        } else {
            mediaPlayer.setDataSource(uri.getPath());
        }
        mediaPlayer.prepare();
        prepared = true;
        setPlayWhenReady(playWhenReady);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared && playWhenReady) {
            mediaPlayer.start();
        } else if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * A seek made before prepare is dropped here, while ExoPlayer keeps it and starts from that
     * position.
     */
    public void seekTo(long positionMs) {
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void stop() {
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
    }

    public void release() {
        mediaPlayer.release();
    }
}
