/*
 * Same page shape as the album listing but with playlist envelopes as items; unlike that class it
 * does not implement Serializable.
 */
package com.welvaria.holi.data.entity.music.spotify;

import java.util.List;

public class SpotifyRootPlaylists {

    private String href;
    /**
     * Null until set; no empty-list default is given.
     */
    private List<SpotifyPlaylistEnveloppe> items;
    private String next;

    public SpotifyRootPlaylists() {
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public List<SpotifyPlaylistEnveloppe> getItems() {
        return items;
    }

    public void setItems(List<SpotifyPlaylistEnveloppe> items) {
        this.items = items;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    @Override
    public String toString() {
        // Prints href and items only; next is omitted.
        return "SpotifyRootPlaylists{" +
                "href='" + href + '\'' +
                ", items=" + items +
                '}';
    }
}
