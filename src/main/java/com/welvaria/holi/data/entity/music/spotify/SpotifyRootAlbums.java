/*
 * Holds one page of an album listing: the page's href, the wrapped album items and a next value,
 * with a no-argument constructor and accessors for bean-style filling.
 */
package com.welvaria.holi.data.entity.music.spotify;

import java.io.Serializable;
import java.util.List;

public class SpotifyRootAlbums implements Serializable {

    private String href;
    private List<SpotifyAlbumEnveloppe> items;
    private String next;

    public SpotifyRootAlbums() {
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public List<SpotifyAlbumEnveloppe> getItems() {
        return items;
    }

    public void setItems(List<SpotifyAlbumEnveloppe> items) {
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
        // Leaves next out of the printed text, showing only href and items.
        return "SpotifyRootAlbums{" +
                "href='" + href + '\'' +
                ", items=" + items +
                '}';
    }
}
