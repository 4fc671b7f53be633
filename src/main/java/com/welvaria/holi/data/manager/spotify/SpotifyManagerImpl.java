/*
 * Implements SpotifyManager over a Retrofit client that uses Gson to turn JSON bodies into
 * entities and runs its calls on the io scheduler. First-page methods ask for offset 0 with a
 * fixed limit. Next-page methods copy offset and limit out of the given next URL instead. Playlist
 * and album track calls also need ids, which are cut out of the parent item's tracks href, so
 * every page of a playlist's or album's tracks must be given that same item.
 */
package com.welvaria.holi.data.manager.spotify;

import android.net.Uri;

import com.welvaria.holi.data.entity.music.spotify.SpotifyAlbum;
import com.welvaria.holi.data.entity.music.spotify.SpotifyDirectTrackEnveloppe;
import com.welvaria.holi.data.entity.music.spotify.SpotifyPlaylistEnveloppe;
import com.welvaria.holi.data.entity.music.spotify.SpotifyRootAlbums;
import com.welvaria.holi.data.entity.music.spotify.SpotifyRootPlaylists;
import com.welvaria.holi.data.entity.music.spotify.SpotifyRootSearchTracks;
import com.welvaria.holi.data.entity.music.spotify.SpotifyTrackEnveloppe;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.schedulers.Schedulers;

public class SpotifyManagerImpl implements SpotifyManager {

    /**
     * Retrofit builds the implementation of this interface, and each method maps to one GET
     * relative to the base URL. The token is sent unchanged as the Authorization header, so any
     * scheme prefix must already be part of it. Offset and limit are strings, so values copied
     * from a URL need no conversion.
     */
    interface SpotifyApi {


        @GET("me/playlists")
        Observable<SpotifyRootPlaylists> getPlaylistForUser(@Header("Authorization") String token, @Query("offset") String offset, @Query("limit") String limit);

        @GET("users/{user}/playlists/{playlist_id}/tracks")
        Observable<SpotifyTrackEnveloppe> getSongsFromPlaylist(@Header("Authorization") String token,
                           @Path("user") String user, @Path("playlist_id") String playlist_id,
                           @Query("offset") String offset, @Query("limit") String limit);

        @GET("me/albums")
        Observable<SpotifyRootAlbums> getAlbumsForUser(@Header("Authorization") String token, @Query("offset") String offset, @Query("limit") String limit);

        @GET("albums/{album_id}/tracks")
        Observable<SpotifyDirectTrackEnveloppe> getSongsFromAlbum(@Header("Authorization") String token, @Path("album_id") String album_id, @Query("offset") String offset, @Query("limit") String limit);

        @GET("search")
        Observable<SpotifyRootSearchTracks> getTracksFromSearch(@Header("Authorization") String token, @Query("q") String q, @Query("type") String type, @Query("offset") String offset, @Query("limit") String limit);

    }
    private SpotifyApi apiService;

    /**
     * The base URL comes from the holi.webapi.url system property when it is set, and otherwise
     * from the public Web API root. It must end in a slash or Retrofit rejects it.
     * createWithScheduler makes every returned Observable subscribe on Schedulers.io().
     */
    public SpotifyManagerImpl() {

        apiService = new Retrofit.Builder()
                .baseUrl(System.getProperty("holi.webapi.url", "https://api.spotify.com/v1/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(SpotifyApi.class);
    }
    @Override
    public Observable<SpotifyRootPlaylists> getPlaylistUser(String token) {
        return apiService.getPlaylistForUser(token, "0","50");
    }

    @Override
    public Observable<SpotifyTrackEnveloppe> getSongsFromPlaylist(String token, SpotifyPlaylistEnveloppe enveloppe) {
        // href is users/{user}/playlists/{playlist_id}/tracks
        String href = enveloppe.getTracks().getHref().replace("https://api.spotify.com/v1/", "");
        // With the prefix removed, users/u1/playlists/p1/tracks splits into users, u1, playlists,
        // p1 and tracks, so index 1 is the user and index 3 is the playlist id. This depends on
        // the href starting with that exact fixed prefix, which does not follow the configured
        // base URL.
        String[] param = href.split("/");
        // Playlist tracks ask for 100 per page, while the other first pages ask for 50.
        return apiService.getSongsFromPlaylist(token, param[1], param[3], "0","100");
    }

    @Override
    public Observable<SpotifyRootAlbums> getAlbumsUser(String token) {
        return apiService.getAlbumsForUser(token, "0","50");
    }

    @Override
    public Observable<SpotifyDirectTrackEnveloppe> getSongsFromAlbum(String token, SpotifyAlbum album) {
        // href is {album_id}/tracks once the albums prefix is removed
        String href = album.getTracks().getHref().replace("https://api.spotify.com/v1/albums/", "");
        String[] param = href.split("/");
        // For a href ending in albums/a1/tracks, removing the prefix leaves a1/tracks, and index 0
        // is the album id a1.
        return apiService.getSongsFromAlbum(token, param[0], "0", "50");
    }

    @Override
    public Observable<SpotifyRootAlbums> getNextAlbumPage(String nextUrl, String token) {
        // Only offset and limit are read from nextUrl; its path is ignored, and the call always
        // goes to me/albums. A missing parameter gives null, which Retrofit leaves out of the
        // query.
        return apiService.getAlbumsForUser(token, Uri.parse(nextUrl).getQueryParameter("offset"), Uri.parse(nextUrl).getQueryParameter("limit"));
    }

    @Override
    public Observable<SpotifyRootPlaylists> getNextPlaylistPage(String nextUrl, String token) {
        return apiService.getPlaylistForUser(token, Uri.parse(nextUrl).getQueryParameter("offset"), Uri.parse(nextUrl).getQueryParameter("limit"));
    }

    @Override
    public Observable<SpotifyDirectTrackEnveloppe> getNextAlbumTrackPage(String nextUrl, String token, SpotifyAlbum album) {
        String href = album.getTracks().getHref().replace("https://api.spotify.com/v1/albums/", "");
        String[] param = href.split("/");
        return apiService.getSongsFromAlbum(token, param[0], Uri.parse(nextUrl).getQueryParameter("offset"), Uri.parse(nextUrl).getQueryParameter("limit"));
    }

    @Override
    public Observable<SpotifyTrackEnveloppe> getNextPlaylistTrackPage(String nextUrl, String token, SpotifyPlaylistEnveloppe enveloppe) {
        String href = enveloppe.getTracks().getHref().replace("https://api.spotify.com/v1/", "");
        String[] param = href.split("/");
        return apiService.getSongsFromPlaylist(token, param[1], param[3], Uri.parse(nextUrl).getQueryParameter("offset"), Uri.parse(nextUrl).getQueryParameter("limit"));
    }


    @Override
    public Observable<SpotifyRootSearchTracks> getTracksFromSearch(String token, String search) {
        return apiService.getTracksFromSearch(token, search,"track","0","50");
    }
    @Override
    public Observable<SpotifyRootSearchTracks> getNextTracksFromSearch(String nextUrl, String token) {
        // The search text is read from the next URL's query parameter and the type from its type
        // parameter, not from any search the caller kept.
        return apiService.getTracksFromSearch(token, Uri.parse(nextUrl).getQueryParameter("query"),
                Uri.parse(nextUrl).getQueryParameter("type"),
                Uri.parse(nextUrl).getQueryParameter("offset"), Uri.parse(nextUrl).getQueryParameter("limit"));
    }
}
