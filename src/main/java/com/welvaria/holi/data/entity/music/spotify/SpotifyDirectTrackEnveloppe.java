/*
 * Holds one page of SpotifyTrackItem objects, together with the page's href and the link to the
 * following page.
 */
package com.welvaria.holi.data.entity.music.spotify;

import java.util.List;

/**
 * One page of tracks given directly, without a per-item wrapper.
 */
public class SpotifyDirectTrackEnveloppe {

    private String href;
    private List<SpotifyTrackItem> items;
    /**
     * Only a getter reads this, and toString leaves it out.
     */
    private String next;

    public SpotifyDirectTrackEnveloppe() {
    }

    public String getHref() {
        return href;
    }

    public List<SpotifyTrackItem> getItems() {
        return items;
    }

    /**
     * Replaces the whole item list, so callers can swap in a list they have changed.
     */
    public void setItems(List<SpotifyTrackItem> items) {
        this.items = items;
    }

    public String getNext() {
        return next;
    }

    @Override
    public String toString() {
        return "SpotifyDirectTrackEnveloppe{" +
                "href='" + href + '\'' +
                ", items=" + items +
                '}';
    }
}
