/*
 * Drives the music screen and keeps a lamp's color in step with local playback. Song lists come
 * from the content repository on a worker thread, are grouped into albums or filtered per album,
 * and are wrapped in view models that carry the player's current state. Playing a new song sends
 * its title, artist and duration to the repository. The returned analysis is stored there and its
 * bounds are copied into fields here. A repeating repository timer then calls
 * refreshAmbianceToHoli, which turns one analysis entry at a time into a color and brightness sent
 * over Bluetooth, and stopping or pausing the song stops that timer.
 */
package com.welvaria.holi.presentation.presenter;

import android.content.Context;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.data.entity.collection.ambiance.ColorCycle;
import com.welvaria.holi.data.entity.collection.ambiance.ColorEntity;
import com.welvaria.holi.data.entity.music.Album;
import com.welvaria.holi.data.entity.music.JSONMusicResponse;
import com.welvaria.holi.data.entity.music.Song;
import com.welvaria.holi.data.repository.BluetoothRepository;
import com.welvaria.holi.data.repository.ContentRepository;
import com.welvaria.holi.presentation.component.music.MusicComponent;
import com.welvaria.holi.presentation.component.music.SpotifyMusicComponent;
import com.welvaria.holi.presentation.ui.view.viewinterface.MusicView;
import com.welvaria.holi.presentation.ui.view.viewmodel.SongViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MusicPresenter {
    private static final String TAG = "[MusicPresenter]";
    
    /**
     * Number of timer ticks per analysis entry. countDataSent advances by one per tick, and
     * progressIndex moves on each time the count is a multiple of this value, so ticks 1 to 3 of
     * each group interpolate toward the next entry.
     */
    private static final int COEF_REFRESH_LAMP = 4;

    private static final float CHROMA_MAX_R = 0.11764706f;
    private static final float CHROMA_MAX_G = 0.11764706f;
    private static final float CHROMA_MAX_B = 0.11764706f;
    private static final float HUE_SLOPE = 1f / 60f;
    private static final int HUE_STEP = 60;
    private static final float LINEAR_ORDER1_SLOPE = 0.3137255f;
    private static final float LINEAR_ORDER2_THRESHOLD = 0.4f;
    private static final float LINEAR_ORDER2_SLOPE = 0.78431374f;
    private static final float LINEAR_ORDER3_THRESHOLD = 0.8f;
    private static final float LINEAR_ORDER3_SLOPE = 1f;


    private BluetoothRepository bluetoothRepository;
    private ContentRepository contentRepository;

    private MusicView view;
    private MusicComponent musicComponent;
    private SpotifyMusicComponent spotifyMusicComponent;

    /**
     * Working copy of the repository's song list, refilled by retrieveSongData on its worker
     * thread and read by every display and album method.
     */
    private List<Song> songs;
    private boolean isSendingStrobo;
    private boolean isPausing;
    /**
     * Bounds copied from the stored analysis by treatJSONMusicResponse and read on each refresh
     * tick. avgLoudness and avgTimbre2 are stored already offset by their minimum, so they share a
     * scale with the per-entry values computed in refreshAmbianceToHoli.
     */
    private float minLoudness;
    private float maxLoudness;
    private float minTimbre2;
    private float maxTimbre2;
    private float avgLoudness;
    private float avgTimbre2;
    private float tempo;

    public MusicPresenter(BluetoothRepository bluetoothRepository, ContentRepository contentRepository, MusicComponent musicComponent, SpotifyMusicComponent spotifyMusicComponent) {
        this.bluetoothRepository = bluetoothRepository;
        this.contentRepository = contentRepository;
        this.musicComponent = musicComponent;
        this.spotifyMusicComponent = spotifyMusicComponent;
        songs = new ArrayList<>();
    }

    public void setView(MusicView view) {
        this.view = view;
    }

    public void setSongs(List<Song> songs) {
        contentRepository.setSongs(songs);
    }

    /**
     * Runs on a new thread, so the song list is refreshed and the screen restored without blocking
     * the caller.
     */
    public void retrieveSongData(final Context context, final MaterialDialog materialDialog) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                songs.clear();
                // Local music is scanned only when the repository cache is empty, so later calls
                // reuse the cached list and any list given to setSongs.
                if (contentRepository.getSongs().isEmpty()) {
                    contentRepository.setSongs(contentRepository.getLocalMusic(context));
                    songs.addAll(contentRepository.getSongs());
                }
                else {
                    songs.addAll(contentRepository.getSongs());
                }

                if (materialDialog.isShowing()) {
                    materialDialog.dismiss();
                }
                // Restores the last screen from the stored state: 0 is the menu, 1 the albums, 2
                // the songs of the current album (skipped when none is stored) and 3 all songs.
                // These view calls run on this worker thread.
                switch (contentRepository.getFragmentMusicState()) {
                    case 0:
                        requestDisplayMenu();
                        break;
                    case 1:
                        requestDisplayAllAlbums();
                        break;
                    case 2:
                        if (contentRepository.getCurrentAlbum() != null) {
                            requestDisplaySongsForAlbum(contentRepository.getCurrentAlbum());
                        }
                        break;
                    case 3:
                        requestDisplayAllSongs();
                        break;
                }
            }
        }).start();
    }

    /**
     * Steps back one level: album songs return to the albums, and albums or all songs return to
     * the menu. The menu (state 0) or any other value leaves the view as it is.
     */
    public void displayCorrectState() {
        switch (contentRepository.getFragmentMusicState()) {
            case 2:
                requestDisplayAllAlbums();
                break;
            case 1:
            case 3:
                requestDisplayMenu();
                break;
        }
    }

    private void requestDisplayMenu() {
        contentRepository.setFragmentMusicState(0);
        view.displayMenu();
    }

    public void requestDisplayAllSongs() {
        contentRepository.setFragmentMusicState(3);
        view.displaySongList(createSongViewModelsFromList(songs));
    }

    public void requestDisplayAllAlbums() {
        contentRepository.setFragmentMusicState(1);
        Album album;
        List<Album> albums = new ArrayList<>();
        // Builds one Album per song and keeps the first of each group that Album.equals treats as
        // equal. Each later match adds one to the track count of the first listed album with the
        // same title.
        for (Song song : songs) {
            album = new Album();
            album.setTitle(song.getAlbum());
            album.setArtist(song.getArtist());
            album.setAlbumThumbnail(song.getAlbumThumbnail());
            if (!albums.contains(album)) {
                albums.add(album);
            }
            else {
                Album albumExisting = getAlbumWithTitle(albums, album.getTitle());
                if (albumExisting != null) {
                    albumExisting.setNumberOfTracks(albumExisting.getNumberOfTracks() + 1);
                }
            }
        }
        view.displayAlbumList(albums);
    }

    private Album getAlbumWithTitle(List<Album> albums, String title) {
        for (Album album : albums) {
            if (album.getTitle().equals(title)) {
                return album;
            }
        }
        return null;
    }

    public void requestDisplaySongsForAlbum(Album album) {
        contentRepository.setFragmentMusicState(2);
        contentRepository.setCurrentAlbum(album);
        view.displaySongListForAlbum(createSongViewModelsFromList(getSongsForAlbum(album)), album);
    }

    private List<Song> getSongsForAlbum(Album album) {
        List<Song> songsForAlbum = new ArrayList<Song>();
        for (Song song : songs) {
            // Matches by album title alone; the artist is not compared.
            if (song.getAlbum().equals(album.getTitle())) {
                songsForAlbum.add(song);
            }
        }
        return songsForAlbum;
    }

    private List<SongViewModel> createSongViewModelsFromList(List<Song> songs) {
        List<SongViewModel> songViewModels = new ArrayList<>();
        for (Song song : songs) {
            songViewModels.add(new SongViewModel(song));
        }

        // Only the song whose path equals the player's non-empty file path is marked played, with
        // the player's pause state and position, and its light sync is restarted when an analysis
        // is stored. Every other song is reset to paused at position zero, which writes into the
        // shared Song objects.
        for (SongViewModel songViewModel : songViewModels) {
            if ((!musicComponent.getFilePath().equals("")) && (songViewModel.getSong().getFilepath().equals(musicComponent.getFilePath()))) {
                songViewModel.setPlayed(true);
                songViewModel.setPaused(musicComponent.isPaused());
                songViewModel.getSong().setCurrentAdvance(musicComponent.getCurrentPosition());
                if (contentRepository.getTimbres() != null) {
                    treatJSONMusicResponse(songViewModel);
                }
            }
            else  {
                songViewModel.setPlayed(false);
                songViewModel.setPaused(true);
                songViewModel.getSong().setCurrentAdvance(0);
            }
        }
        return songViewModels;
    }

    /* PLAYER ActionS */

    public void playSong(final Song song) {
        // Selecting the song already loaded only closes the dialog. A different song stops the
        // player and light timer and clears the previous analysis and counters before the request
        // is sent.
        if (!song.getFilepath().equals(musicComponent.getFilePath())) {
            stopSong();
            contentRepository.setTimbres(null);
            contentRepository.setProgressIndex(0);
            contentRepository.setCountDataSent(0);
            // The duration string is parsed and divided by 1000 before sending, e.g. "215000"
            // gives 215. The request runs on the io scheduler and its callbacks on the main
            // thread.
            contentRepository.sendSongNameToParse(song.getTitle(), song.getArtist(), Long.parseLong(song.getDuration()) / 1000).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONMusicResponse>() {
                @Override
                public void onCompleted() {}

                @Override
                public void onError(Throwable e) {
                    // Without an analysis the song still starts, but the lamp gets the stored
                    // rainbow ambiance instead of a streamed one, and only when the repository
                    // returns it.
                    view.dismissDialog();
                    spotifyMusicComponent.pause();
                    musicComponent.startPlayerSong(Uri.fromFile(new File(song.getFilepath())));
                    view.displaySongControls(new SongViewModel(song));
                    Ambiance rainbowAmbiance = contentRepository.getAmbiance("201", SmartLampApplication.getInstance().getString(R.string.ambiance_title_rainbow), "ambiance_rainbow");
                    if (rainbowAmbiance != null) {
                        bluetoothRepository.sendMessageAmbiance(rainbowAmbiance);
                    }
                    view.displayErrorServerSong();
                }

                @Override
                public void onNext(JSONMusicResponse jsonMusicResponse) {
                    view.dismissDialog();
                    // Any Spotify playback is paused before local playback starts.
                    spotifyMusicComponent.pause();
                    musicComponent.startPlayerSong(Uri.fromFile(new File(song.getFilepath())));
                    view.displaySongControls(new SongViewModel(song));

                    // The response must be stored first, because treatJSONMusicResponse reads it
                    // back from the repository.
                    contentRepository.setTimbres(jsonMusicResponse);
                    treatJSONMusicResponse(new SongViewModel(song));
                }
            });
        }
        else {
            view.dismissDialog();
        }
    }

    /**
     * Copies the tempo and the first two min and max timbre entries (loudness and timbre2) into
     * fields, then starts the light sync. A list shorter than needed leaves the previous song's
     * value in place.
     */
    private void treatJSONMusicResponse(SongViewModel song) {
        tempo = contentRepository.getTimbres().getTempo();
        if (contentRepository.getTimbres().getMax_timbre().size() > 0)  maxLoudness = contentRepository.getTimbres().getMax_timbre().get(0);
        if (contentRepository.getTimbres().getMin_timbre().size() > 0)  minLoudness = contentRepository.getTimbres().getMin_timbre().get(0);
        if (contentRepository.getTimbres().getMax_timbre().size() > 1)  maxTimbre2 = contentRepository.getTimbres().getMax_timbre().get(1);
        if (contentRepository.getTimbres().getMin_timbre().size() > 1)  minTimbre2 = contentRepository.getTimbres().getMin_timbre().get(1);
        avgLoudness = contentRepository.getTimbres().getAvg_loudness() - minLoudness;
        if (contentRepository.getTimbres().getAvg_timbre().size() > 0)  avgTimbre2 = contentRepository.getTimbres().getAvg_timbre().get(0) - minTimbre2;

        startAmbianceLightFromHoli(song);
    }

    /**
     * A one-shot timer fires after 10 ms, aligns the counters to the current position, marks the
     * song played, hands a repeating task to the repository timer and cancels itself. The
     * repeating task refreshes the lamp while the view model is marked played and stops the
     * repository timer once it is not.
     */
    private void startAmbianceLightFromHoli(final SongViewModel song) {
        // Démarre avec un décalage initial de 20 paquets envoyés
        final Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Five analysis entries per second of position: a position of 3000 gives index 15
                // and countDataSent 80.
                int index = (int) (musicComponent.getCurrentPosition() * 5 / 1000);
                // Four ticks for each entry already played are added to the offset of 20, so the
                // index keeps pace with the playback time.
                contentRepository.setCountDataSent(20 + COEF_REFRESH_LAMP * index);
                contentRepository.setProgressIndex(index);
                isPausing = song.isPaused();
                // Must be set before the repeating task starts, since that task stops the timer as
                // soon as isPlayed is false.
                song.setPlayed(true);
                contentRepository.startTimer(new TimerTask() {
                    @Override
                    public void run() {
                        if (song.isPlayed()) {
                            refreshAmbianceToHoli(song);
                        }
                        else {
                            contentRepository.stopTimer();
                        }
                    }
                }, 50);
                timer.cancel();
            }
        }, 10);
    }

    /**
     * Runs on each repository timer tick. On a tick where countDataSent is a multiple of four, the
     * entry index becomes 5 plus count/4: starting from count 80, the index becomes 25, ten
     * entries past the index set from the position. Each other path through the played branch with
     * a non-negative index advances the count by one, except when the analysis runs out.
     */
    private void refreshAmbianceToHoli(final SongViewModel songViewModel) {
        if (contentRepository.getCountDataSent() % COEF_REFRESH_LAMP == 0) {
            contentRepository.setProgressIndex(5 + contentRepository.getCountDataSent() / COEF_REFRESH_LAMP);
        }

        final int progressInd = contentRepository.getProgressIndex();

        if (progressInd >= 0 && songViewModel.isPlayed()) {
            if (!isSendingStrobo && !songViewModel.isPaused()) {
                // Past the last entry the count is reset to 20 without incrementing, so the next
                // tick sets the index to 10 and the lamp sequence restarts from there.
                if (contentRepository.getTimbres().getResult().size() < (progressInd + 1)) {
                    contentRepository.setCountDataSent(20);
                }
                else if (contentRepository.getTimbres().getResult().get(progressInd) != null) {
                    float loudness = 0f;
                    float timbre2;
                    float timbre2Extrapoled;
                    float timbre3;
                    float timbre3Extrapoled;
                    // Loudness is element 0 of the entry; a missing or empty entry leaves it at 0.
                    if (contentRepository.getTimbres().getResult().size() > progressInd && contentRepository.getTimbres().getResult().get(progressInd) != null && !contentRepository.getTimbres().getResult().get(progressInd).isEmpty() &&
                            contentRepository.getTimbres().getResult().get(progressInd).get(0) != null) {
                        loudness = contentRepository.getTimbres().getResult().get(progressInd).get(0);
                    } // loudness[i-1]
                    float loudnessMaxMinusMin = maxLoudness - minLoudness;
                    float loudnessMinusImin = loudness - minLoudness; // loudness[i-1] -Imin

                    timbre2 = 0f; // timbre2[i-1]
                    if (contentRepository.getTimbres().getResult().size() > progressInd && contentRepository.getTimbres().getResult().get(progressInd) != null && !contentRepository.getTimbres().getResult().get(progressInd).isEmpty() &&
                            contentRepository.getTimbres().getResult().get(progressInd).get(1) != null) {
                        timbre2 = contentRepository.getTimbres().getResult().get(progressInd).get(1);
                    }
                    float timbre2MaxMinusMin = maxTimbre2 - minTimbre2; // Imax - Imin
                    // A color is built and sent only when a following entry exists to interpolate
                    // toward; otherwise the tick just advances the count.
                    if (contentRepository.getTimbres().getResult().size() > (progressInd + 1)) {
                        if (contentRepository.getTimbres().getResult().get(progressInd + 1) == null || contentRepository.getTimbres().getResult().get(progressInd + 1).get(1)== null) {
                            timbre2Extrapoled = timbre2 - minTimbre2;
                        }
                        else {
                            // Linear interpolation by count mod 4 over 4. At count 81, with
                            // timbre2 at 10 now and 30 next, the value is 10 + 20 * 1/4 = 15, then
                            // minus minTimbre2.
                            timbre2Extrapoled = (contentRepository.getTimbres().getResult().get(progressInd + 1).get(1) - timbre2) * (contentRepository.getCountDataSent() % COEF_REFRESH_LAMP) / COEF_REFRESH_LAMP + timbre2 - minTimbre2;
                        }

                        timbre3 = 0f;
                        if (contentRepository.getTimbres().getResult().size() > progressInd && contentRepository.getTimbres().getResult().get(progressInd).get(2) != null) {
                            timbre3 = contentRepository.getTimbres().getResult().get(progressInd).get(2);
                        }
                        float timbre3Max = contentRepository.getTimbres().getMax_timbre().get(2);
                        float timbre3Min = contentRepository.getTimbres().getMin_timbre().get(2);
                        float timbre3MaxMinusMin = timbre3Max - timbre3Min;

                        if (contentRepository.getTimbres().getResult().size() <= (progressInd + 1) ||
                                (contentRepository.getTimbres().getResult().get(progressInd + 1) != null && 
                                   contentRepository.getTimbres().getResult().get(progressInd + 1).get(2) != null)) {
                            // Same interpolation for timbre3, offset by its own minimum taken from
                            // index 2 of the min and max lists.
                            timbre3Extrapoled = (contentRepository.getTimbres().getResult().get(progressInd + 1).get(2) - timbre3) * (contentRepository.getCountDataSent() % COEF_REFRESH_LAMP) / COEF_REFRESH_LAMP + timbre3 - timbre3Min;
                        }
                        else {
                            timbre3Extrapoled = timbre3 - timbre3Min;
                        }

                        float coefAmbianceWhiteLightning = 1.1f;
                        // Tempos at or below 60 raise the multiple of average loudness that must
                        // be passed before brightness starts.
                        if (tempo <= 60f) {
                            coefAmbianceWhiteLightning = 1.4f;
                        }
                        
                        // Base hue fraction from the tempo: 110 gives 0.5 (180 degrees), anything
                        // above 160 caps at 1, and tempos below 60 give a negative fraction.
                        float pourcentageHueVariationForRainbowTempo = (tempo - 60f) > 100f ? 1f : (tempo - 60f) / 100f;
                        float deltaUvEllipsis = avgTimbre2 / timbre2MaxMinusMin;
                        float deltaUvEllipsisTimbre3 = avgTimbre2 / timbre3MaxMinusMin;
                        // Hue offset from the interpolated timbre2; the formula chosen depends on
                        // whether the average timbre2 lies above half its range.
                        float yv = (deltaUvEllipsis > 0.5f) ? timbre2Extrapoled * (40f / deltaUvEllipsis) / timbre3MaxMinusMin - 40f : timbre2Extrapoled * (40f / (1f - (deltaUvEllipsisTimbre3))) / timbre2MaxMinusMin - 40f / (1f - deltaUvEllipsisTimbre3) * deltaUvEllipsisTimbre3;
                        // Chroma fraction from the interpolated timbre3 within its range, 0 at its
                        // minimum and 1 at its maximum.
                        float pourcentageChroma = timbre3Extrapoled / timbre3MaxMinusMin;

                        ColorEntity colorAmbianceWithoutBrightness = getColorAmbianceWithTempoHueVariationChroma(pourcentageHueVariationForRainbowTempo, yv, pourcentageChroma);
                        colorAmbianceWithoutBrightness.setBrightness(getWhiteColorAmbianceWithLoudness(loudnessMinusImin, avgLoudness, loudnessMaxMinusMin, coefAmbianceWhiteLightning));

                        List<ColorEntity> colorEntities = new ArrayList<>();
                        // The same color object fills all nine slots of a single cycle, with an
                        // empty duration list.
                        for (int i = 0; i < 9; i++) {
                            colorEntities.add(colorAmbianceWithoutBrightness);
                        }
                        List<ColorCycle> colorCycles = new ArrayList<>();
                        colorCycles.add(new ColorCycle(colorEntities));
                        ArrayList<Integer> durations = new ArrayList<>();
                        Ambiance streamAmbiance = new Ambiance(901, "Stream", "", colorCycles, durations);
                        // The effect value is loudness as a fraction of its range, e.g. 0.75 when
                        // three quarters of the way from min to max.
                        streamAmbiance.updateEffect(loudnessMinusImin / loudnessMaxMinusMin);

                        bluetoothRepository.sendStreamAmbiance(streamAmbiance, 100);
                    }

                    contentRepository.setCountDataSent(contentRepository.getCountDataSent() + 1);
                }
                else {
                    contentRepository.setCountDataSent(contentRepository.getCountDataSent() + 1);
                }
            }
            else {
                contentRepository.setCountDataSent(contentRepository.getCountDataSent() + 1);
            }
        }
    }


    /**
     * Converts the hue (the tempo share of a full turn plus the timbre offset) to RGB across six
     * 60-degree sectors. In each sector one channel is full, one ramps linearly, and the third is
     * held at CHROMA_MAX times the chroma fraction. Each channel then passes through scaleColor,
     * is capped at 1 and truncated to 0-255. For hue 90 and chroma 0, r is 0, g is 1 and b is 0.5,
     * which scale to 0, 1 and about 0.196, giving green 255 and blue near 50.
     */
    private ColorEntity getColorAmbianceWithTempoHueVariationChroma(float pourcentageVariationHueTempo, float yv, float pourcentageChromaTimbre) {
        float r, g, b;

        float hue = pourcentageVariationHueTempo * 360f + yv;
        // Only one turn is removed, and negative hues are clamped to 0 rather than wrapped.
        if (hue > 360f) hue -= 360f;
        if (hue < 0f) hue = 0f;
        if (hue < HUE_STEP) {
            r = CHROMA_MAX_R * pourcentageChromaTimbre;
            g = HUE_SLOPE * hue;
            b = 1f;
        } else if (hue < HUE_STEP * 2) {
            r = CHROMA_MAX_R * pourcentageChromaTimbre;
            g = 1f;
            b = 1f - HUE_SLOPE * (hue - HUE_STEP);
        } else if (hue < HUE_STEP * 3) {
            r = HUE_SLOPE * (hue - HUE_STEP * 2);
            g = 1f;
            b = CHROMA_MAX_B * pourcentageChromaTimbre;
        } else if (hue < HUE_STEP * 4) {
            r = 1f;
            g = 1f - HUE_SLOPE * (hue - HUE_STEP * 3);
            b = CHROMA_MAX_B * pourcentageChromaTimbre;
        } else if (hue < HUE_STEP * 5) {
            r = 1f;
            g = CHROMA_MAX_G * pourcentageChromaTimbre;
            b = HUE_SLOPE * (hue - HUE_STEP * 4);
        } else {
            r = 1f - HUE_SLOPE * (hue - HUE_STEP * 5);
            g = CHROMA_MAX_G * pourcentageChromaTimbre;
            b = 1f;
        }
        r = scaleColor(r);
        g = scaleColor(g);
        b = scaleColor(b);

        if (r > 1f) r = 1f;
        if (g > 1f) g = 1f;
        if (b > 1f) b = 1f;

        return new ColorEntity((int) (r * 255), (int) (g * 255), (int) (b * 255));
    }

    /**
     * Brightness stays 0 until loudness passes coef times the average, then rises linearly to 255
     * at the top of the range. The average is first capped at range/coef so the threshold stays
     * within the range. With range 40, average 10 and coef 1.1, the threshold is 11, and loudness
     * 30 gives floor(19/29*255) = 167. All loudness arguments are already offset by the minimum.
     */
    private int getWhiteColorAmbianceWithLoudness(float loudness, float avgLoudness, float loudnessRange, float coefAmbianceWhiteLightning) {
        avgLoudness = avgLoudness*coefAmbianceWhiteLightning/loudnessRange > 1 ? loudnessRange/coefAmbianceWhiteLightning : avgLoudness;
        int color;
        float loudnessScaled;

        int whiteRGBMax = 255;
        if (loudness / loudnessRange > coefAmbianceWhiteLightning * avgLoudness / loudnessRange) {
            loudnessScaled = (loudness - coefAmbianceWhiteLightning * avgLoudness) / (loudnessRange - coefAmbianceWhiteLightning * avgLoudness);
            color = (int) Math.floor(loudnessScaled * 255);
        } else {
            color = 0;
        }

        return (color <= 255) ? color : whiteRGBMax;
    }

    /**
     * Piecewise curve that darkens low and mid values: linear below 0.4, squared up to 0.8 and
     * cubed above. For example, 0.3 gives about 0.094, 0.6 about 0.282, and 1 stays 1.
     */
    private float scaleColor(float originalColor) {
        float scaledColor;
        if (originalColor < LINEAR_ORDER2_THRESHOLD) {
            scaledColor = LINEAR_ORDER1_SLOPE * originalColor;
        } else if (originalColor < LINEAR_ORDER3_THRESHOLD) {
            scaledColor = (float) (LINEAR_ORDER2_SLOPE * Math.pow(originalColor, 2));
        } else {
            scaledColor = (float) (LINEAR_ORDER3_SLOPE * Math.pow(originalColor, 3));
        }

        return scaledColor;
    }

    /**
     * Stopping the repository timer also ends the lamp refresh ticks.
     */
    private void stopSong() {
        musicComponent.stopPlayer();
        contentRepository.stopTimer();
    }

    /**
     * Pausing stops the lamp ticks too; resumeSong restarts them.
     */
    public void pauseSong() {
        musicComponent.pausePlayerSong();
        contentRepository.stopTimer();
    }

    /**
     * Light sync restarts from the resumed position, re-deriving the entry index from the player,
     * only when an analysis is stored.
     */
    public void resumeSong(SongViewModel song) {
        spotifyMusicComponent.pause();
        musicComponent.resumePlayerSong();
        song.getSong().setCurrentAdvance(musicComponent.getCurrentPosition());
        if (contentRepository.getTimbres() != null) {
            treatJSONMusicResponse(song);
        }
        view.dismissDialog();
    }

    public void moveMusicToMilliseconds(int milliseconds) {
        musicComponent.moveMusicToMilliseconds(milliseconds);
    }

    public long getCurrentAdvance() {
        return musicComponent.getCurrentPosition();
    }

    public int getCurrentTab() {
        return contentRepository.getCurrentTab();
    }

    public void setCurrentTab(int pos) {
        contentRepository.setCurrentTab(pos);
    }
}
