package com.welvaria.holi.data.entity.music.spotify;

/**
 * An image of an album or playlist; only its url is read.
 */
public class SpotifyImage {

    private String url;

    public SpotifyImage() {
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "SpotifyImage{" +
                "url='" + url + '\'' +
                '}';
    }
}
