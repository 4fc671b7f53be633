/*
 * Declares asynchronous access to a user's Spotify playlists, saved albums, their tracks and track
 * search, with each result arriving as an rx Observable. First-page calls take an access token
 * and, for tracks, the playlist or album whose tracks are wanted. The matching next-page calls
 * also take the next URL of an earlier response, so a caller pages by feeding each response's next
 * URL back in.
 */
package com.welvaria.holi.data.manager.spotify;

import com.welvaria.holi.data.entity.music.spotify.SpotifyAlbum;
import com.welvaria.holi.data.entity.music.spotify.SpotifyDirectTrackEnveloppe;
import com.welvaria.holi.data.entity.music.spotify.SpotifyPlaylistEnveloppe;
import com.welvaria.holi.data.entity.music.spotify.SpotifyRootAlbums;
import com.welvaria.holi.data.entity.music.spotify.SpotifyRootPlaylists;
import com.welvaria.holi.data.entity.music.spotify.SpotifyRootSearchTracks;
import com.welvaria.holi.data.entity.music.spotify.SpotifyTrackEnveloppe;

import rx.Observable;

public interface SpotifyManager {
    Observable<SpotifyRootPlaylists> getPlaylistUser(String token);
    Observable<SpotifyRootAlbums> getAlbumsUser(String token);
    Observable<SpotifyTrackEnveloppe> getSongsFromPlaylist(String token, SpotifyPlaylistEnveloppe enveloppe);
    Observable<SpotifyDirectTrackEnveloppe> getSongsFromAlbum(String token, SpotifyAlbum album);
    /**
     * The next-page methods put nextUrl before token, unlike the first-page methods.
     */
    Observable<SpotifyRootAlbums> getNextAlbumPage(String nextUrl, String token);
    Observable<SpotifyRootPlaylists> getNextPlaylistPage(String nextUrl, String token);
    Observable<SpotifyTrackEnveloppe> getNextPlaylistTrackPage(String nextUrl, String token, SpotifyPlaylistEnveloppe enveloppe);
    Observable<SpotifyDirectTrackEnveloppe> getNextAlbumTrackPage(String nextUrl, String token, SpotifyAlbum album);
    Observable<SpotifyRootSearchTracks> getTracksFromSearch(String token, String search);
    Observable<SpotifyRootSearchTracks> getNextTracksFromSearch(String nextUrl, String token);
}
