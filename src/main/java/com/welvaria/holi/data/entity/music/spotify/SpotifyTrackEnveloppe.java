package com.welvaria.holi.data.entity.music.spotify;

import java.util.List;

/**
 * One page of playlist tracks, each in a SpotifyTrackItemEnveloppe. As a playlist's tracks
 * summary, only href and total are present.
 */
public class SpotifyTrackEnveloppe {

    private String href;
    private List<SpotifyTrackItemEnveloppe> items;
    private String next;
    private int total;

    public SpotifyTrackEnveloppe() {
    }

    public String getHref() {
        return href;
    }

    public List<SpotifyTrackItemEnveloppe> getItems() {
        return items;
    }

    public void setItems(List<SpotifyTrackItemEnveloppe> items) {
        this.items = items;
    }

    public String getNext() {
        return next;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "SpotifyTrackEnveloppe{" +
                "href='" + href + '\'' +
                ", items=" + items +
                ", total=" + total +
                '}';
    }
}
