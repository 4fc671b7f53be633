/*
 * Builds albums and song view models with only the fields that matter, then checks list
 * membership, hash-set equality and FullMusicAdapter.setSongPlaying against them. It also calls,
 * by reflection, the private method each of the two music presenters uses to turn loudness into
 * grey.
 */
package com.welvaria.holi.presentation.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvaria.holi.data.entity.music.Album;
import com.welvaria.holi.data.entity.music.Song;
import com.welvaria.holi.presentation.adapter.FullMusicAdapter;
import com.welvaria.holi.presentation.ui.view.viewmodel.SongViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The equality rules MusicPresenter's album grouping and FullMusicAdapter's playing mark rest on, and the
 * grey brightness the light streams take from loudness.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicRulesTest {

    private static Album album(String title, String artist) {
        Album album = new Album();
        album.setTitle(title);
        album.setArtist(artist);
        return album;
    }

    /**
     * Only the file path is set, since SongViewModel equality and hashing use nothing else.
     */
    private static SongViewModel model(String path) {
        Song song = new Song();
        song.setFilepath(path);
        return new SongViewModel(song);
    }

    @Test
    public void albumsAreOneByTitleAndSongRowsOneByFile() {
        List<Album> albums = Collections.singletonList(album("Morning", "Holi Band"));
        // The artist differs but contains uses equals, which compares titles alone.
        assertTrue(albums.contains(album("Morning", "Guest")));
        assertEquals(new HashSet<>(albums), new HashSet<>(Collections.singletonList(album("Morning", "Guest"))));
        assertFalse(albums.contains(album("Other", "Holi Band")));
        assertEquals(1, albums.get(0).getNumberOfTracks());

        SongViewModel sunrise = model("/music/Sunrise Song.mp3"), evening = model("/music/Evening Tune.mp3");
        // The last two arguments are null; the test only calls setItems and setSongPlaying.
        FullMusicAdapter adapter = new FullMusicAdapter(RuntimeEnvironment.getApplication(), null, null);
        adapter.setItems(Arrays.asList(sunrise, evening));
        // A separate object with sunrise's path, so the adapter has to find the row by equality
        // rather than by identity.
        SongViewModel played = model("/music/Sunrise Song.mp3");
        assertFalse(played.isPaused());
        adapter.setSongPlaying(played);
        // The flags land on the row held by the adapter, not on the object passed in.
        assertTrue(sunrise.isPlayed() && !sunrise.isPaused());
        assertFalse(evening.isPlayed());
        // played equals sunrise by path even though their flags differ, so the two sets match.
        assertEquals(new HashSet<>(Arrays.asList(sunrise, evening)), new HashSet<>(Arrays.asList(evening, played)));
    }

    /** Range 30, average 10 and coef 1.1 give a threshold of 11, so loudness 20.5 is half way: grey 127. */
    @Test
    public void loudnessAboveTheThresholdGivesAGreyLevel() throws Exception {
        // Both presenters are built with null for every dependency, so the method under test must
        // not reach them.
        for (Object presenter : new Object[]{new MusicPresenter(null, null, null, null), new SpotifyPresenter(null, null, null, null)}) {
            // getDeclaredMethod looks only at each presenter's own class, so each one must declare
            // the method itself.
            Method grey = presenter.getClass().getDeclaredMethod("getWhiteColorAmbianceWithLoudness", float.class, float.class, float.class, float.class);
            grey.setAccessible(true);
            // 20.5 is the loudness, 10 the average, 30 the range and 1.1 the coef. With the
            // threshold at 10 * 1.1 = 11, (20.5 - 11) / (30 - 11) = 0.5, half of 255.
            assertEquals(127, grey.invoke(presenter, 20.5f, 10f, 30f, 1.1f));
        }
    }
}
