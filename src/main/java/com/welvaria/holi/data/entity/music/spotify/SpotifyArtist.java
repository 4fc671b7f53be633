package com.welvaria.holi.data.entity.music.spotify;

/**
 * An artist of a track or album; only its name is read.
 */
public class SpotifyArtist {

    private String name;

    public SpotifyArtist() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "SpotifyArtist{" +
                "name='" + name + '\'' +
                '}';
    }
}
