/*
 * Holds an album's title, artist, thumbnail and track count as plain settable fields. Both equals
 * and hashCode use only the title, so lists and hash sets treat two albums with one title as the
 * same album, whatever their artist.
 */
package com.welvaria.holi.data.entity.music;

/**
 * A local album, grouped in memory from songs. Albums are equal when their titles are equal.
 */
public class Album {

    private String title;
    private String artist;
    private String albumThumbnail;
    /**
     * Starts at 1 rather than 0, so a fresh album already reports one track until
     * setNumberOfTracks changes it.
     */
    private int numberOfTracks = 1;

    public Album() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbumThumbnail() {
        return albumThumbnail;
    }

    public void setAlbumThumbnail(String albumThumbnail) {
        this.albumThumbnail = albumThumbnail;
    }

    public int getNumberOfTracks() {
        return numberOfTracks;
    }

    public void setNumberOfTracks(int numberOfTracks) {
        this.numberOfTracks = numberOfTracks;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Album)) {
            return false;
        }
        String otherTitle = ((Album) obj).title;
        // A null title equals only another null title. Two albums titled Morning, one by Holi Band
        // and one by Guest, are equal.
        return title == null ? otherTitle == null : title.equals(otherTitle);
    }

    @Override
    public int hashCode() {
        // Hashes the title alone, with null giving 0, so that equal albums always share a hash as
        // equals requires.
        return title == null ? 0 : title.hashCode();
    }

    @Override
    public String toString() {
        return "Album{" +
                "title='" + title + '\'' +
                ", artist='" + artist + '\'' +
                ", numberOfTracks=" + numberOfTracks +
                '}';
    }
}
