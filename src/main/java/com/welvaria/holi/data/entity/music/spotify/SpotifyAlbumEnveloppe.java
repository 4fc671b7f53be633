/*
 * Wraps a single SpotifyAlbum under the name album, adding one object level around each album;
 * toString delegates to the album's own toString.
 */
package com.welvaria.holi.data.entity.music.spotify;

public class SpotifyAlbumEnveloppe {

    private SpotifyAlbum album;

    public SpotifyAlbum getAlbum() {
        return album;
    }

    public void setAlbum(SpotifyAlbum album) {
        this.album = album;
    }

    @Override
    public String toString() {
        return "SpotifyAlbumEnveloppe{" +
                "album=" + album +
                '}';
    }
}
