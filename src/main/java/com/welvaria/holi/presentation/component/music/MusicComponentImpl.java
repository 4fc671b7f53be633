package com.welvaria.holi.presentation.component.music;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.welvaria.holi.R;

/**
 * This class is a wrapper of the ExoPlayer library for music management
 */

public class MusicComponentImpl implements MusicComponent {

    private Context context;
    private SimpleExoPlayer mediaPlayer;
    private String filePath;

    public MusicComponentImpl(Context context) {
        this.context = context;
        // An empty filePath means no song file is loaded; isPaused depends on this.
        this.filePath = "";
    }

    /**
     * This function starts an started object MediaPlayer from the resources with the Hello alarm sound
     */
    public void startPlayerAlarm() {
        // Each start stops and releases the player before and builds a new one.
        stopPlayer();
        TrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(null);
        TrackSelector trackSelector =
                new DefaultTrackSelector(trackSelectionFactory);

        //Instancio el player
        mediaPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector);

        //indico desde donde sacar el audio
        final RawResourceDataSource dataSource = new RawResourceDataSource(context);
        Uri rawUri = RawResourceDataSource.buildRawResourceUri(R.raw.hello);
        try {
            DataSpec dataSpec = new DataSpec(rawUri);
            // The source is opened before playback, and the factory always hands back this same
            // opened instance.
            dataSource.open(dataSpec);

            ExtractorMediaSource audioSource = new ExtractorMediaSource(rawUri,
                    new DataSource.Factory() {
                        @Override
                        public DataSource createDataSource() {
                            return dataSource;
                        }
                    }, Mp3Extractor.FACTORY, null, null);

            mediaPlayer.prepare(audioSource);
            // Playback starts as soon as the prepared source is ready.
            mediaPlayer.setPlayWhenReady(true);

        } catch (Exception e) {
            // Errors are only logged; mediaPlayer stays assigned even if prepare was never
            // reached.
            e.printStackTrace();
        }
    }
    /**
     * This function starts an started object MediaPlayer with the song file at the given location
     */
    public void startPlayerSong(Uri location) {
        // Only file playback sets filePath; startPlayerAlarm clears it through stopPlayer.
        stopPlayer();
        filePath = location.getPath();
        TrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(null);
        TrackSelector trackSelector =
                new DefaultTrackSelector(trackSelectionFactory);
        //Instancio el player
        mediaPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        //indico desde donde sacar el audio
        final FileDataSource dataSource = new FileDataSource();
        try {
            DataSpec dataSpec = new DataSpec(location);
            dataSource.open(dataSpec);

            ExtractorMediaSource audioSource = new ExtractorMediaSource(location,
                    new DataSource.Factory() {
                        @Override
                        public DataSource createDataSource() {
                            return dataSource;
                        }
                    }, Mp3Extractor.FACTORY, null, null);

            mediaPlayer.prepare(audioSource);
            mediaPlayer.setPlayWhenReady(true);
        } catch (Exception e) {
            e.printStackTrace();
            stopPlayer();
        }
    }

    /**
     * Method which resumes a player song from a pause in order to playing again
     */
    public void resumePlayerSong(){
        if(mediaPlayer != null && !mediaPlayer.getPlayWhenReady()){
            // The int cast limits positions to Integer.MAX_VALUE ms, about 24.8 days.
            moveMusicToMilliseconds((int) getCurrentPosition());
            mediaPlayer.setPlayWhenReady(true);
        }
    }
    /**
     * Method which pause a player running song
     */
    public void pausePlayerSong(){
        if(mediaPlayer != null && mediaPlayer.getPlayWhenReady()){
            mediaPlayer.setPlayWhenReady(false);
        }
    }
    /**
     * Method which set the song into a miliseconds position
     * @param miliseconds indicates the milliseconds position to set the song int
     */
    public void moveMusicToMilliseconds(int miliseconds){
        if(mediaPlayer != null){
            mediaPlayer.seekTo(miliseconds);
        }
    }

    /**
     * Method which stop and release MediaPlayer object
     */
    public void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            filePath = "";
            // Null marks "no player"; every other method checks for it before use.
            mediaPlayer = null;
        }
    }

    /**
     * Method to extract the position of the music, or -1 when there is no player
     */
    public long getCurrentPosition(){
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return -1;
    }

    public String getFilePath() {return filePath;}

    public boolean isPaused() {
        // True only for a loaded song file whose player is not set to play.
        return mediaPlayer != null && !filePath.equals("") && !mediaPlayer.getPlayWhenReady();
    }
}
