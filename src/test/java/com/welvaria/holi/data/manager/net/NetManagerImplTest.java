/*
 * Asks NetManagerImpl for a song's tempo, blocking until the first result arrives. It expects
 * file-style titles and decorated artist names still to find their stored tempo.
 */
package com.welvaria.holi.data.manager.net;

import static org.junit.Assert.assertEquals;

import com.welvaria.holi.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetManagerImplTest {

    private float tempo(String title, String artist) {
        // toBlocking().first() waits for the first emitted result and throws if the stream fails.
        return new NetManagerImpl().sendSongNameToParse(title, artist, 2).toBlocking().first().getTempo();
    }

    @Test
    public void titlesAndArtistsAreTrimmedForTheLookup() throws Exception {
        // A logged-in user is created first, because the lookup goes through Parse.
        TestSupport.newUser();
        assertEquals(118f, tempo("Sunrise Song.mp3", "Holi Band"), 0f);
        assertEquals(84f, tempo("03-Evening Tune [Live].mp3", "Holi Band feat. Guest"), 0f);
    }
}
