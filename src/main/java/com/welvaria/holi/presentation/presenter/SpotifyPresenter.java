/*
 * Drives a Spotify music screen and turns the track being played into a live lamp colour stream. A
 * numeric state kept in ContentRepository (0 menu, 1 albums, 2 album songs, 3 playlists, 4
 * playlist songs, 5 search) decides which list each request fetches with a Bearer token. Every
 * list request writes that state before fetching, so updateView, displayCorrectState and
 * loadMoreData can replay the list, step back from it or page through it. Results are observed on
 * the Android main thread and handed to the SpotifyView, while the shared nextPage link and
 * isLoading flag carry paging between calls. When a track's analysis is stored in the repository,
 * a timer task reads it sample by sample, maps loudness and timbre values to hue, chroma and
 * brightness, and streams the colour over Bluetooth.
 */
package com.welvaria.holi.presentation.presenter;

import android.content.Intent;

import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.data.entity.collection.ambiance.ColorCycle;
import com.welvaria.holi.data.entity.collection.ambiance.ColorEntity;
import com.welvaria.holi.data.entity.music.JSONMusicResponse;
import com.welvaria.holi.data.entity.music.spotify.SpotifyAlbum;
import com.welvaria.holi.data.entity.music.spotify.SpotifyDirectTrackEnveloppe;
import com.welvaria.holi.data.entity.music.spotify.SpotifyPlaylistEnveloppe;
import com.welvaria.holi.data.entity.music.spotify.SpotifyRootAlbums;
import com.welvaria.holi.data.entity.music.spotify.SpotifyRootPlaylists;
import com.welvaria.holi.data.entity.music.spotify.SpotifyRootSearchTracks;
import com.welvaria.holi.data.entity.music.spotify.SpotifyTrackEnveloppe;
import com.welvaria.holi.data.entity.music.spotify.SpotifyTrackItem;
import com.welvaria.holi.data.entity.music.spotify.SpotifyTrackItemEnveloppe;
import com.welvaria.holi.data.repository.BluetoothRepository;
import com.welvaria.holi.data.repository.ContentRepository;
import com.welvaria.holi.presentation.component.music.MusicComponent;
import com.welvaria.holi.presentation.component.music.SpotifyMusicComponent;
import com.welvaria.holi.presentation.ui.fragment.music.SpotifyMusicFragment;
import com.welvaria.holi.presentation.ui.view.viewinterface.SpotifyView;
import com.welvaria.holi.presentation.ui.view.viewmodel.SpotifySongViewModel;
import com.spotify.sdk.android.authentication.AuthenticationClient;
import com.spotify.sdk.android.authentication.AuthenticationRequest;
import com.spotify.sdk.android.authentication.AuthenticationResponse;
import com.spotify.sdk.android.player.SpotifyPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpotifyPresenter {

    /**
     * Hue ramp per degree. Within one HUE_STEP sextant a channel climbs from 0 at the start to
     * HUE_SLOPE*60, about 1, at the end; for example H=30 gives G of about 0.5.
     */
    private static final float HUE_SLOPE = 0.016666668F;
    private static final int HUE_STEP = 60;
    /**
     * Slopes and thresholds of the curve in scaleColor. Values below LINEAR_ORDER2_THRESHOLD are
     * scaled linearly, values below LINEAR_ORDER3_THRESHOLD by their square, and the rest by their
     * cube, each with its own slope.
     */
    private static final float LINEAR_ORDER1_SLOPE = 0.3137255F;
    private static final float LINEAR_ORDER2_SLOPE = 0.78431374F;
    private static final float LINEAR_ORDER2_THRESHOLD = 0.4F;
    private static final float LINEAR_ORDER3_SLOPE = 1.0F;
    private static final float LINEAR_ORDER3_THRESHOLD = 0.8F;
    /**
     * Level of the weakest channel in each hue sextant, multiplied by the chroma input. With a
     * chroma input between 0 and 1, that channel stays between 0 and this value before scaling.
     */
    private static final float CHROMA_MAX_R = 0.11764706F;
    private static final float CHROMA_MAX_G = 0.11764706F;
    private static final float CHROMA_MAX_B = 0.11764706F;
    /**
     * Lamp ticks per analysis sample. The repository counter advances once per tick, its remainder
     * modulo 4 is the interpolation phase, and only a remainder of 0 moves the stream to a new
     * sample.
     */
    private static final int COEF_REFRESH_LAMP = 4;
    private ContentRepository contentRepository;
    private BluetoothRepository bluetoothRepository;
    /**
     * Set by loadMoreData and cleared when a next-page request completes or fails; it is read
     * through isLoading().
     */
    private boolean isLoading;
    private SpotifyMusicComponent component;
    /**
     * Ranges and averages copied from the stored analysis by treatJSONMusicResponse and read by
     * refreshAmbianceToHoli on the timer thread. A value keeps its previous contents when the
     * analysis list is too short to supply it.
     */
    private float maxLoudness;
    private float minLoudness;
    private float maxTimbre2;
    private float minTimbre2;
    private float avgLoudness;
    private float avgTimbre2;
    private MusicComponent musicComponent;
    /**
     * Tempo of the current analysis. It picks the brightness exponent and the base hue.
     */
    private float tempo;
    /**
     * Next-page link of whichever list was fetched last. Every list response overwrites it, every
     * error sets it to null, and needsToLoadMore reports whether it holds a non-empty value.
     */
    String nextPage;
    /**
     * Fragment used by handleAuthentication, removeCallbacks and registerReceiver, set through
     * setFragment.
     */
    private SpotifyMusicFragment fragment;
    private SpotifyView view;

    public SpotifyPresenter(ContentRepository contentRepository, BluetoothRepository bluetoothRepository,
                            SpotifyMusicComponent component, MusicComponent componentMusic){
        this.contentRepository=contentRepository;
        this.bluetoothRepository=bluetoothRepository;
        this.component=component;
        this.musicComponent=componentMusic;
        isLoading=false;
    }

    public void setView(SpotifyView view) {
        this.view = view;
    }

    /**
     * Replays the fetch for the stored state, for example after the view is rebuilt. States 2, 4
     * and 5 need the album, playlist or search text kept in the repository and do nothing when it
     * is null. An unknown state does nothing.
     */
    public void updateView() {
        switch(contentRepository.getSpotifyFragmentMusicState()){
            case 0:
                requestDisplayMenu();
                break;
            case 1:
                requestAlbums();
                break;
            case 2:
                if(contentRepository.getSpotifyAlbum()!=null){
                    requestSongsForAlbum(contentRepository.getSpotifyAlbum());
                }
                break;
            case 3:
                requestPlaylists();
                break;
            case 4:
                if(contentRepository.getSpotifyPlaylist()!=null){
                    requestSongsForPlaylist(contentRepository.getSpotifyPlaylist());
                }
                break;
            case 5:
                if(contentRepository.getSearch()!=null){
                    requestDisplaySearch(contentRepository.getSearch());
                }
                break;
        }
    }

    /**
     * Steps one level back from the stored state. Album songs (2) show the albums, playlist songs
     * (4) show the playlists, and the album list, playlist list or search (1, 3, 5) return to the
     * menu. State 0 and any other value leave the screen unchanged.
     */
    public void displayCorrectState() {
        switch(contentRepository.getSpotifyFragmentMusicState()){
            case 2:
                requestAlbums();
                break;
            case 4:
                requestPlaylists();
                break;
            case 1:
            case 3:
            case 5:
                requestDisplayMenu();
                break;
        }
    }

    /**
     * Starts the Spotify login activity for a TOKEN response with the listed scopes and the custom
     * redirect URI, and asks the SDK to show its dialog. The result returns to the fragment under
     * request code 1234.
     */
    public void openLoginWindow(SpotifyMusicFragment fragment) {
        final AuthenticationRequest request = new AuthenticationRequest.Builder("YOUR_SPOTIFY_CLIENT_ID", AuthenticationResponse.Type.TOKEN,
                "smartlamp-spotify://")
                .setScopes(new String[]{"user-read-private", "playlist-read", "playlist-read-private", "streaming", "user-library-read"})
                .setShowDialog(true)
                .build();
        Intent intent = AuthenticationClient.createLoginActivityIntent(fragment.getActivity(), request);
        fragment.startActivityForResult(intent, 1234);
    }

    /**
     * Turns the activity result into an AuthenticationResponse. Only a TOKEN response reaches the
     * component. It is passed with the fragment field rather than a parameter, so the fragment is
     * null unless setFragment was called first.
     */
    public void handleAuthentication(int requestCode, Intent intent) {
        AuthenticationResponse response = AuthenticationClient.getResponse(requestCode, intent);
        switch (response.getType()) {
            // Response was successful and contains auth token
            case TOKEN:
                component.authenticationCompleted(response,fragment);
                break;
            // Auth flow returned an error
            case ERROR:
                // Errors, like every other response type, are ignored here.
                break;
            default:
                break;
        }
    }

    public void setFragment(SpotifyMusicFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Passes the fragment to component.destroyComponent. It does nothing when no fragment has been
     * set.
     */
    public void removeCallbacks() {
        if(fragment!=null) {
            component.destroyComponent(fragment);
        }
    }

    /**
     * Needs both a fragment and an attached activity, because the receiver is registered on the
     * activity.
     */
    public void registerReceiver() {
        if(fragment!=null && fragment.getActivity()!=null){
            component.registerReceiver(fragment.getActivity());
        }
    }

    /**
     * Marks state 3 before the request, so a later updateView or loadMoreData acts on playlists
     * even if the fetch is skipped for lack of a token. The first page's next link replaces
     * nextPage.
     */
    public void requestPlaylists() {
        contentRepository.setSpotifyFragmentMusicState(3);
        String token=component.getToken();
        if(token!=null) {
            contentRepository.getPlaylistUserFromSpotify("Bearer " + token).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<SpotifyRootPlaylists>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed first page clears nextPage. needsToLoadMore then turns
                            // false, and no next page of an older list is requested.
                            e.printStackTrace();
                            nextPage=null;
                        }

                        @Override
                        public void onNext(SpotifyRootPlaylists playlists) {
                            nextPage=playlists.getNext();
                            view.displayPlaylist(playlists.getItems());
                        }
                    });
        }
    }

    /**
     * Stores state 4 and the playlist, so updateView and loadMoreData can fetch them again. Each
     * track arrives wrapped in a SpotifyTrackItemEnveloppe. The track whose id matches the
     * player's current id is marked played, given the component's pause flag and position, and,
     * when an analysis is stored, restarts the lamp stream.
     */
    public void requestSongsForPlaylist(final SpotifyPlaylistEnveloppe playlistEnveloppe) {
        contentRepository.setSpotifyFragmentMusicState(4);
        contentRepository.setPlaylist(playlistEnveloppe);
        String token=component.getToken();
        if(token!=null) {
            contentRepository.getSongsFromPlaylist("Bearer " + token, playlistEnveloppe).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<SpotifyTrackEnveloppe>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            nextPage=null;
                        }

                        @Override
                        public void onNext(SpotifyTrackEnveloppe enveloppe) {
                            nextPage=enveloppe.getNext();
                            List<SpotifySongViewModel> list=new ArrayList<>();
                            SpotifySongViewModel spotifySongViewModel;
                            for(SpotifyTrackItemEnveloppe trackItemEnveloppe : enveloppe.getItems()) {
                                spotifySongViewModel=new SpotifySongViewModel(trackItemEnveloppe.getTrack());
                                if(getIdFromPlayer()!=null && trackItemEnveloppe.getTrack()!=null &&
                                        trackItemEnveloppe.getTrack().getId() != null){
                                    // getIdFromPlayer is asked again for each item. equals runs on
                                    // the track id, which the outer check has already found
                                    // non-null.
                                    if(trackItemEnveloppe.getTrack().getId().equals(getIdFromPlayer())){
                                        spotifySongViewModel.setPlayed(true);
                                        spotifySongViewModel.setPaused(component.isPaused());
                                        spotifySongViewModel.getSong().setCurrentAdvance(component.getCurrentAdvance());
                                        // Without a stored analysis, the row is still marked
                                        // played but no lamp colours are sent.
                                        if(contentRepository.getSpotifyTimbres() != null){
                                            treatJSONMusicResponse(spotifySongViewModel);
                                        }
                                    }
                                    list.add(spotifySongViewModel);
                                }
                            }
                            view.displaySongListForPlaylist(list,playlistEnveloppe);
                        }
                    });
        }
    }

    /**
     * Stores state 1 and shows the first page of the user's albums. Unlike the next-page variants,
     * it leaves isLoading untouched.
     */
    public void requestAlbums() {
        contentRepository.setSpotifyFragmentMusicState(1);
        String token=component.getToken();
        if(token!=null) {
            contentRepository.getAlbumsUserFromSpotify("Bearer " + token).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<SpotifyRootAlbums>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            nextPage=null;
                        }

                        @Override
                        public void onNext(SpotifyRootAlbums albums) {
                            nextPage=albums.getNext();
                            view.displayAlbumList(albums.getItems());
                        }
                    });
        }
    }

    /**
     * Stores state 2 and the album, then builds one view model per track with the same played
     * marking as the playlist path.
     */
    public void requestSongsForAlbum(final SpotifyAlbum album) {
        contentRepository.setSpotifyFragmentMusicState(2);
        contentRepository.setSpotifyAlbum(album);
        final String token=component.getToken();
        if(token!=null) {
            contentRepository.getSongsFromAlbum("Bearer " + token, album).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<SpotifyDirectTrackEnveloppe>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            nextPage=null;
                        }

                        @Override
                        public void onNext(SpotifyDirectTrackEnveloppe enveloppe) {
                            nextPage=enveloppe.getNext();
                            List<SpotifySongViewModel> list=new ArrayList<>();
                            SpotifySongViewModel spotifySongViewModel;
                            for (SpotifyTrackItem trackItem : enveloppe.getItems()) {
                                spotifySongViewModel=new SpotifySongViewModel(trackItem);
                                // Each song model gets the requested album attached.
                                spotifySongViewModel.getSong().setAlbum(album);
                                if(getIdFromPlayer()!=null && trackItem.getId().equals(getIdFromPlayer())){
                                    spotifySongViewModel.setPlayed(true);
                                    spotifySongViewModel.setPaused(component.isPaused());
                                    spotifySongViewModel.getSong().setCurrentAdvance(component.getCurrentAdvance());
                                    if(contentRepository.getSpotifyTimbres() != null){
                                        treatJSONMusicResponse(spotifySongViewModel);
                                    }
                                }
                                list.add(spotifySongViewModel);
                            }
                            view.displaySongListForAlbum(list,album);
                        }
                    });
        }
    }

    /**
     * Next page of playlists. It runs only when a token exists and nextPage is a non-empty link;
     * otherwise no request is made. Each response's link replaces nextPage, so pages follow one
     * after another until a response carries no next link.
     */
    public void requestNextPaylists() {
        contentRepository.setSpotifyFragmentMusicState(3);
        String token=component.getToken();
        if(token!=null && nextPage!=null && !nextPage.isEmpty()) {
            contentRepository.getNextPlaylistPage(nextPage,"Bearer " + token).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<SpotifyRootPlaylists>() {
                        @Override
                        public void onCompleted() {
                            // Clearing the flag on completion and on error lets loadMoreData start
                            // the next page.
                            isLoading=false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            isLoading=false;
                            nextPage=null;
                        }

                        @Override
                        public void onNext(SpotifyRootPlaylists playlists) {
                            nextPage=playlists.getNext();
                            view.displayNextPlaylist(playlists.getItems());
                        }
                    });
        }
    }

    /**
     * Same song marking as requestSongsForPlaylist, for a following page, appended through
     * displayNextSongListForPlaylist.
     */
    public void requestNextSongsForPlaylist(final SpotifyPlaylistEnveloppe playlistEnveloppe) {
        contentRepository.setSpotifyFragmentMusicState(4);
        contentRepository.setPlaylist(playlistEnveloppe);
        String token=component.getToken();
        if(token!=null && nextPage!=null && !nextPage.isEmpty()) {
            contentRepository.getNextPlaylistTrackPage(nextPage,"Bearer " + token,playlistEnveloppe).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<SpotifyTrackEnveloppe>() {
                        @Override
                        public void onCompleted() {
                            isLoading=false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            isLoading=false;
                            nextPage=null;
                        }

                        @Override
                        public void onNext(SpotifyTrackEnveloppe enveloppe) {
                            nextPage=enveloppe.getNext();
                            List<SpotifySongViewModel> list=new ArrayList<>();
                            SpotifySongViewModel spotifySongViewModel;
                            for(SpotifyTrackItemEnveloppe trackItemEnveloppe : enveloppe.getItems()) {
                                // Like the first page, an item with no track or no id is left out.
                                if(trackItemEnveloppe.getTrack()==null || trackItemEnveloppe.getTrack().getId()==null) continue;
                                spotifySongViewModel=new SpotifySongViewModel(trackItemEnveloppe.getTrack());
                                if(getIdFromPlayer()!=null && trackItemEnveloppe.getTrack().getId().equals(getIdFromPlayer())){
                                    spotifySongViewModel.setPlayed(true);
                                    spotifySongViewModel.setPaused(component.isPaused());
                                    spotifySongViewModel.getSong().setCurrentAdvance(component.getCurrentAdvance());
                                    if(contentRepository.getSpotifyTimbres() != null){
                                        treatJSONMusicResponse(spotifySongViewModel);
                                    }
                                }
                                list.add(spotifySongViewModel);
                            }
                            view.displayNextSongListForPlaylist(list,playlistEnveloppe);
                        }
                    });
        }
    }

    /**
     * Next page of albums from the stored link. The state is set to 1 before the guard.
     */
    public void requestNextAlbums() {
        contentRepository.setSpotifyFragmentMusicState(1);
        String token=component.getToken();
        if(token!=null && nextPage!=null && !nextPage.isEmpty()) {
            contentRepository.getNextAlbumPage(nextPage,"Bearer " + token).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<SpotifyRootAlbums>() {
                        @Override
                        public void onCompleted() {
                            isLoading=false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            isLoading=false;
                            nextPage=null;
                        }

                        @Override
                        public void onNext(SpotifyRootAlbums albums) {
                            nextPage=albums.getNext();
                            view.displayNextAlbum(albums.getItems());
                        }
                    });
        }
    }

    /**
     * Next page of album tracks. Each song gets the album attached, as on the first page.
     */
    public void requestNextSongsForAlbum(final SpotifyAlbum album) {
        contentRepository.setSpotifyFragmentMusicState(2);
        contentRepository.setSpotifyAlbum(album);
        String token=component.getToken();
        if(token!=null && nextPage!=null && !nextPage.isEmpty()) {
            contentRepository.getNextAlbumTrackPage(nextPage,"Bearer " + token,album).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<SpotifyDirectTrackEnveloppe>() {
                        @Override
                        public void onCompleted() {
                            isLoading=false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            isLoading=false;
                            nextPage=null;
                        }

                        @Override
                        public void onNext(SpotifyDirectTrackEnveloppe enveloppe) {
                            nextPage=enveloppe.getNext();
                            List<SpotifySongViewModel> list=new ArrayList<>();
                            SpotifySongViewModel spotifySongViewModel;
                            for (SpotifyTrackItem trackItem : enveloppe.getItems()) {
                                spotifySongViewModel=new SpotifySongViewModel(trackItem);
                                spotifySongViewModel.getSong().setAlbum(album);
                                if(getIdFromPlayer()!=null && trackItem.getId().equals(getIdFromPlayer())){
                                    spotifySongViewModel.setPlayed(true);
                                    spotifySongViewModel.setPaused(component.isPaused());
                                    spotifySongViewModel.getSong().setCurrentAdvance(component.getCurrentAdvance());
                                    if(contentRepository.getSpotifyTimbres() != null){
                                        treatJSONMusicResponse(spotifySongViewModel);
                                    }
                                }
                                list.add(spotifySongViewModel);
                            }
                            view.displayNextSongListForAlbum(list,album);
                        }
                    });
        }
    }

    /**
     * Stores state 5 and the search text, and clears nextPage before the request. While the
     * request runs, needsToLoadMore is therefore false, and loadMoreData cannot fetch a page of
     * the previous list.
     */
    public void requestDisplaySearch(String search) {
        contentRepository.setSpotifyFragmentMusicState(5);
        contentRepository.setSearch(search);
        nextPage=null;
        String token=component.getToken();
        if(token!=null && contentRepository.getSearch()!=null) {
            contentRepository.getTracksFromSearch("Bearer " + token,contentRepository.getSearch()).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<SpotifyRootSearchTracks>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            nextPage=null;
                        }

                        @Override
                        public void onNext(SpotifyRootSearchTracks tracks) {
                            // Search results nest both the item list and the next link under
                            // getTracks().
                            nextPage=tracks.getTracks().getNext();
                            List<SpotifySongViewModel> list=new ArrayList<>();
                            SpotifySongViewModel spotifySongViewModel;
                            for (SpotifyTrackItem trackItem : tracks.getTracks().getItems()) {
                                spotifySongViewModel=new SpotifySongViewModel(trackItem);
                                if(getIdFromPlayer()!=null && trackItem.getId().equals(getIdFromPlayer())){
                                    spotifySongViewModel.setPlayed(true);
                                    spotifySongViewModel.setPaused(component.isPaused());
                                    spotifySongViewModel.getSong().setCurrentAdvance(component.getCurrentAdvance());
                                    if(contentRepository.getSpotifyTimbres() != null){
                                        treatJSONMusicResponse(spotifySongViewModel);
                                    }
                                }
                                list.add(spotifySongViewModel);
                            }
                            view.displaySearchList(list);
                        }
                    });
        }
    }

    /**
     * Next page of search results from the stored link. loadMoreData calls it only when nextPage
     * is non-null.
     */
    public void requestDisplayNextSearch() {
        contentRepository.setSpotifyFragmentMusicState(5);
        String token=component.getToken();
        if(token!=null && nextPage!=null && !nextPage.isEmpty()) {
            contentRepository.getNextTracksFromSearch(nextPage,"Bearer " + token).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<SpotifyRootSearchTracks>() {
                        @Override
                        public void onCompleted() {
                            isLoading=false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            nextPage=null;
                            isLoading=false;
                        }

                        @Override
                        public void onNext(SpotifyRootSearchTracks tracks) {
                            nextPage=tracks.getTracks().getNext();
                            List<SpotifySongViewModel> list=new ArrayList<>();
                            SpotifySongViewModel spotifySongViewModel;
                            for (SpotifyTrackItem trackItem : tracks.getTracks().getItems()) {
                                spotifySongViewModel=new SpotifySongViewModel(trackItem);
                                if(getIdFromPlayer()!=null && trackItem.getId().equals(getIdFromPlayer())){
                                    spotifySongViewModel.setPlayed(true);
                                    spotifySongViewModel.setPaused(component.isPaused());
                                    spotifySongViewModel.getSong().setCurrentAdvance(component.getCurrentAdvance());
                                    if(contentRepository.getSpotifyTimbres() != null){
                                        treatJSONMusicResponse(spotifySongViewModel);
                                    }
                                }
                                list.add(spotifySongViewModel);
                            }
                            view.displayNextSearchList(list);
                        }
                    });
        }
    }

    /**
     * The menu state needs no request, so the view is updated at once.
     */
    private void requestDisplayMenu() {
        contentRepository.setSpotifyFragmentMusicState(0);
        view.displayMenu();
    }

    /**
     * Sets isLoading first, then asks for the next page of the list the stored state points to. A
     * state with no paging (0 or unknown) clears the flag straight away. For example, state 2 with
     * a stored album calls requestNextSongsForAlbum, whose callbacks reset the flag.
     */
    public void loadMoreData() {
        isLoading=true;
        switch(contentRepository.getSpotifyFragmentMusicState()){
            case 1:
                requestNextAlbums();
                break;
            case 3:
                requestNextPaylists();
                break;
            case 5:
                if(nextPage!=null) requestDisplayNextSearch();
                break;
            case 2:
                if(contentRepository.getSpotifyAlbum()!=null){
                    requestNextSongsForAlbum(contentRepository.getSpotifyAlbum());
                }
                break;
            case 4:
                if(contentRepository.getSpotifyPlaylist()!=null){
                    requestNextSongsForPlaylist(contentRepository.getSpotifyPlaylist());
                }
                break;
            default:
                isLoading=false;
        }
    }

    /**
     * True while the last list response carried a non-empty next link.
     */
    public boolean needsToLoadMore() {
        return nextPage!=null && !nextPage.isEmpty();
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Asks the repository for the track's analysis, then plays the track whether or not the
     * analysis arrives. On success it pauses the other music player, stores the analysis, starts
     * the lamp stream and shows the controls. The lamp task watches the view model given to
     * treatJSONMusicResponse, which is a separate instance from the one given to
     * displaySongControls.
     */
    public void playSelectedSong(final SpotifyTrackItem spotifyTrackItem) {
        contentRepository.sendIdToSpotify(spotifyTrackItem.getId()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<JSONMusicResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissDialog();
                        musicComponent.pausePlayerSong();
                        component.play(spotifyTrackItem.getUri());
                        view.displaySongControls(new SpotifySongViewModel(spotifyTrackItem));
                        // Without an analysis, the previous track's light timer is stopped, the lamp
                        // falls back to the rainbow ambiance over Bluetooth, and the view reports
                        // the server error.
                        contentRepository.stopTimer();
                        Ambiance ambiance = contentRepository.getAmbiance("201", SmartLampApplication.getInstance().getString(R.string.ambiance_title_rainbow), "ambiance_rainbow");
                        // The rainbow ambiance is sent only when the repository returns one.
                        if (ambiance != null) {
                            bluetoothRepository.sendMessageAmbiance(ambiance);
                        }
                        view.displayErrorServerSong();
                    }

                    @Override
                    public void onNext(JSONMusicResponse jsonMusicResponse) {
                        view.dismissDialog();
                        musicComponent.pausePlayerSong();
                        // Must come before treatJSONMusicResponse, which reads every value through
                        // getSpotifyTimbres.
                        contentRepository.setSpotifyTimbres(jsonMusicResponse);
                        treatJSONMusicResponse(new SpotifySongViewModel(spotifyTrackItem));
                        component.play(spotifyTrackItem.getUri());
                        view.displaySongControls(new SpotifySongViewModel(spotifyTrackItem));
                    }
                });
    }

    /**
     * Stopping the repository timer ends the colour stream along with playback.
     */
    public void pause() {
        component.pause();
        contentRepository.stopTimer();
    }

    /**
     * Pauses the other music player and resumes Spotify. When an analysis is stored, it restarts
     * the lamp stream from the component's current position.
     */
    public void resume(SpotifySongViewModel spotifySongViewModel) {
        musicComponent.pausePlayerSong();
        component.resume();
        if(contentRepository.getSpotifyTimbres() != null){
            treatJSONMusicResponse(spotifySongViewModel);
        }
        view.dismissDialog();
    }

    /**
     * Seek only. The lamp counter is not touched here.
     */
    public void moveToPosition(long advance) {
        component.goToPosition(advance);
    }

    /**
     * A player is created only for a non-null, non-empty token.
     */
    public void initializePlayer(SpotifyMusicFragment fragment) {
        String token=component.getToken();
        if(token!=null && !token.isEmpty()){
            component.initializePlayerWithToken(token,fragment);
        }
    }

    public boolean isLoggedIn() {
        return component.isLoggedIn();
    }

    public int getCurrentState() {
        return contentRepository.getSpotifyFragmentMusicState();
    }

    public String getIdFromPlayer() {
        return component.getIdFromPlayer();
    }

    public long getCurrentAdvance() {
        return component.getCurrentAdvance();
    }

    /**
     * Stops the stream and clears the stored analysis before logging out. With no analysis stored,
     * list requests and resume no longer start the lamp stream. The view is then asked to refresh.
     */
    public void logOut(SpotifyMusicFragment spotifyMusicFragment) {
        contentRepository.stopTimer();
        contentRepository.setSpotifyTimbres(null);
        component.logout();
        view.requestUpdateView();
    }

    /**
     * Copies ranges from the stored analysis into fields: index 0 of max_timbre and min_timbre
     * becomes loudness, and index 1 becomes the second timbre. avgLoudness is an offset from the
     * minimum; for example, avg_loudness -8 with a minimum of -30 gives 22. Every caller has
     * either checked or just set getSpotifyTimbres(), so it is non-null here.
     */
    private void treatJSONMusicResponse(final SpotifySongViewModel spotifySongViewModel){
        tempo= contentRepository.getSpotifyTimbres().getTempo();
        if(contentRepository.getSpotifyTimbres().getMax_timbre().size()>0){
            maxLoudness= contentRepository.getSpotifyTimbres().getMax_timbre().get(0);
        }
        if(contentRepository.getSpotifyTimbres().getMin_timbre().size()>0) {
            minLoudness= contentRepository.getSpotifyTimbres().getMin_timbre().get(0);
        }
        if(contentRepository.getSpotifyTimbres().getMax_timbre().size()>1) {
            maxTimbre2= contentRepository.getSpotifyTimbres().getMax_timbre().get(1);
        }
        if(contentRepository.getSpotifyTimbres().getMin_timbre().size()>1) {
            minTimbre2= contentRepository.getSpotifyTimbres().getMin_timbre().get(1);
        }
        avgLoudness= contentRepository.getSpotifyTimbres().getAvg_loudness()-minLoudness;
        // avgTimbre2 is avg_timbre index 0 minus minTimbre2. When avg_timbre is empty, the
        // previous value stays.
        if(contentRepository.getSpotifyTimbres().getAvg_timbre().size()>0) avgTimbre2= contentRepository.getSpotifyTimbres().getAvg_timbre().get(0)-minTimbre2;

        startAmbianceLightFromHoli(spotifySongViewModel);
    }

    /**
     * After 10 ms on a one-shot Timer, converts the playback position to an analysis index, seeds
     * the repository counter and progress index, and hands the refresh task to
     * contentRepository.startTimer with 50. For example, 12345 ms gives index 61 and a counter of
     * 264. Cancelling the one-shot Timer inside its own task lets its thread end after this single
     * run.
     */
    private void startAmbianceLightFromHoli(final SpotifySongViewModel spotifySongViewModel) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Five analysis samples per second of playback. The 5L keeps the product in long
                // arithmetic before the division.
                int index = (int) (5L * component.getCurrentAdvance() / 1000L);
                // Four ticks for each sample already played are added to the offset of 20, so the
                // index keeps pace with the playback time.
                contentRepository.setCountDataSent(20 + COEF_REFRESH_LAMP * index);
                contentRepository.setProgressIndex(index);
                spotifySongViewModel.setPlayed(true);

                contentRepository.startTimer(new TimerTask() {
                    @Override
                    public void run() {
                        // Once the view model is no longer marked played, the task stops the
                        // repository timer itself.
                        if(spotifySongViewModel.isPlayed()){
                            refreshAmbianceToHoli(spotifySongViewModel);
                        } else {
                            contentRepository.stopTimer();
                        }
                    }
                }, 50);
                timer.cancel();
            }
        }, 10);
    }

    /**
     * Runs once per tick of the repository timer. The counter's remainder modulo 4 is the phase,
     * and at phase 0 the sample index becomes 5 plus counter/4. A counter of 264 points at sample
     * 71, and counters 265 to 267 stay on it, interpolating a quarter further each time. Missing
     * or short data skips the tick; otherwise a colour is computed and streamed.
     */
    private void refreshAmbianceToHoli(SpotifySongViewModel spotifySongViewModel) {

        int currentCoefLamp= contentRepository.getCountDataSent()%COEF_REFRESH_LAMP;
        if(currentCoefLamp==0){
            contentRepository.setProgressIndex(5+contentRepository.getCountDataSent()/COEF_REFRESH_LAMP);
        }

        // A negative index sends nothing and leaves the counter as it is, so each later tick
        // returns here too until the index is set again elsewhere.
        if(contentRepository.getProgressIndex()<0){
            return;
        }
        float loudness=0;
        float timbre2;
        int progress=contentRepository.getProgressIndex();

        // A view model no longer marked played sends nothing and leaves the counter unchanged.
        if(spotifySongViewModel.isPlayed()){

            if(spotifySongViewModel.isPaused()){
                // paused: only advance the counter
                contentRepository.setCountDataSent(contentRepository.getCountDataSent()+1);
                return;
            }
            // Past the last sample the counter resets to 20. At the next tick 20 modulo 4 is 0, so
            // the index becomes 5 + 20/4 = 10 and the stream loops from sample 10.
            if(contentRepository.getSpotifyTimbres().getResult().size()<progress+1) {
                // no more analysed data for this position
                contentRepository.setCountDataSent(20);
                return;
            } else if(contentRepository.getSpotifyTimbres().getResult().get(progress)==null) {
                // missing sample: only advance the counter
                contentRepository.setCountDataSent(contentRepository.getCountDataSent()+1);
                return;
            } else {
                // Loudness is index 0 of the sample, shifted by minLoudness; diffLoudness is the
                // range used to normalise it. A null value leaves loudness at 0 before the shift.
                if (contentRepository.getSpotifyTimbres().getResult().size() > progress &&
                        contentRepository.getSpotifyTimbres().getResult().get(progress) != null &&
                        !contentRepository.getSpotifyTimbres().getResult().get(progress).isEmpty() &&
                        contentRepository.getSpotifyTimbres().getResult().get(progress).get(0) != null) {
                    loudness = contentRepository.getSpotifyTimbres().getResult().get(progress).get(0);
                }
                loudness -= minLoudness;
                float diffLoudness = maxLoudness - minLoudness;
                timbre2 = 0;
                // The second timbre is index 1 of the sample and defaults to 0.
                if (contentRepository.getSpotifyTimbres().getResult().size() > progress &&
                        contentRepository.getSpotifyTimbres().getResult().get(progress) != null &&
                        !contentRepository.getSpotifyTimbres().getResult().get(progress).isEmpty() &&
                        contentRepository.getSpotifyTimbres().getResult().get(progress).get(1) != null) {
                    timbre2 = contentRepository.getSpotifyTimbres().getResult().get(progress).get(1);
                }
                float diffTimbre2 = maxTimbre2 - minTimbre2;

                // A colour is computed and sent only when a following sample exists. A tick on the
                // last sample only advances the counter, so the stream passes it and starts again.
                if (contentRepository.getSpotifyTimbres().getResult().size() > progress + 1) {
                    // interpolate towards the next sample between two data points
                    if (contentRepository.getSpotifyTimbres().getResult().get(progress + 1) != null && contentRepository.getSpotifyTimbres().getResult().get(progress + 1).get(1) != null) {
                        // Steps linearly toward the next sample's value by phase/4, then removes
                        // minTimbre2. For example, current 10, next 18 and phase 1 give 12 minus
                        // minTimbre2.
                        timbre2 = (contentRepository.getSpotifyTimbres().getResult().get(progress + 1).get(1) - timbre2) * currentCoefLamp / COEF_REFRESH_LAMP + timbre2 - minTimbre2;
                    } else {
                        timbre2 -= minTimbre2;
                    }
                    float timbre3 = 0;
                    // The third timbre, index 2, drives chroma. Its range is read straight from
                    // max_timbre and min_timbre index 2, not from a field.
                    if (contentRepository.getSpotifyTimbres().getResult().size() > progress && contentRepository.getSpotifyTimbres().getResult().get(progress).get(2) != null) {
                        timbre3 = contentRepository.getSpotifyTimbres().getResult().get(progress).get(2);
                    }
                    float maxTimbre3 = contentRepository.getSpotifyTimbres().getMax_timbre().get(2);
                    float minTimbre3 = contentRepository.getSpotifyTimbres().getMin_timbre().get(2);
                    float diffTimbre3 = maxTimbre3 - minTimbre3;

                    // Without a usable next value the third timbre is only shifted; otherwise it
                    // is interpolated the same way as timbre2.
                    if (contentRepository.getSpotifyTimbres().getResult().size() > progress + 1 &&
                            (contentRepository.getSpotifyTimbres().getResult().get(progress + 1) == null || contentRepository.getSpotifyTimbres().getResult().get(progress + 1).get(2) == null)) {
                        timbre3 = timbre3 - minTimbre3;
                    } else {
                        timbre3 = (contentRepository.getSpotifyTimbres().getResult().get(progress + 1).get(2) - timbre3) * currentCoefLamp / COEF_REFRESH_LAMP + timbre3 - minTimbre3;
                    }

                    // A tempo at or below 60 gives exponent 1.4, others 1.1; a higher exponent
                    // raises the loudness needed before the lamp gets any brightness. The base hue
                    // fraction is (tempo - 60)/100, capped at 1. Tempo 120 gives 0.6, that is 216
                    // degrees; tempo 200 gives 1; tempo 50 gives -0.1.
                    float exposantIntensity = 1.1f;
                    if (tempo <= 60) exposantIntensity = 1.4f;
                    float variation_hue = (tempo - 60 > 100) ? 1 : (tempo - 60) / 100;
                    float hueTimbre2;
                    // The hue offset from timbre2 depends on where avgTimbre2 lies in its range.
                    // Above half, timbre2 is scaled by 40 divided by that ratio, divided by
                    // diffTimbre3, and then 40 is subtracted; a ratio of 0.8 gives
                    // timbre2*50/diffTimbre3 - 40. Otherwise the scale uses 1 -
                    // avgTimbre2/diffTimbre3, and the result is shifted by a term proportional to
                    // avgTimbre2/diffTimbre3.
                    if (avgTimbre2 / diffTimbre2 > 0.5) {
                        hueTimbre2 = timbre2 * (40 / (avgTimbre2 / diffTimbre2)) / diffTimbre3 - 40;
                    } else {
                        hueTimbre2 = timbre2 * (40 / (1 - avgTimbre2 / diffTimbre3)) / diffTimbre2 - (40 / (1 - avgTimbre2 / diffTimbre3)) * avgTimbre2 / diffTimbre3;
                    }

                    // Hue comes from tempo plus the timbre offset, and chroma from the third
                    // timbre normalised by its range. Brightness is computed separately from
                    // loudness and overwrites the colour's brightness.
                    ColorEntity colorHsl = getColorAmbianceWithTempoHueVariationChroma(variation_hue, hueTimbre2, timbre3 / diffTimbre3);
                    int grey = getWhiteColorAmbianceWithLoudness(loudness, avgLoudness, diffLoudness, exposantIntensity);
                    colorHsl.setBrightness(grey);

                    // The same ColorEntity instance fills all nine entries of the single cycle.
                    List<ColorEntity> colorEntities = new ArrayList<>();
                    for (int i = 0; i < 9; i++) {
                        colorEntities.add(colorHsl);
                    }
                    List<ColorCycle> colorCycles = new ArrayList<>();
                    ColorCycle colorCycle = new ColorCycle(colorEntities);
                    colorCycles.add(colorCycle);

                    ArrayList<Integer> durations = new ArrayList<>();
                    // A one-cycle ambiance with id 901, title "Stream" and an empty duration list.
                    // updateEffect receives loudness as a fraction of its range.
                    Ambiance ambiance = new Ambiance(901, "Stream", "", colorCycles, durations);
                    ambiance.updateEffect(loudness / diffLoudness);

                    bluetoothRepository.sendStreamAmbiance(ambiance, 100);
                }
                // The counter advances after a send and on the last sample. The skip branches
                // above advance it themselves.
                contentRepository.setCountDataSent(contentRepository.getCountDataSent()+1);
            }
        }
    }

    /**
     * Maps the hue onto RGB by six 60-degree sextants. In each sextant one channel is full, one
     * ramps, and the third is held at the chroma level. A hue above 360 wraps once, and a negative
     * hue is clamped to 0. Each channel then passes through scaleColor, is capped at 1 and
     * truncated to 0..255, and the constructor receives blue, green and red in that order. For
     * example, H 90 with chroma 0 gives R 0.5, scaled to about 0.196, G 1 and B 0, so the values
     * are 0, 255 and about 50.
     */
    private ColorEntity getColorAmbianceWithTempoHueVariationChroma(float hueSinceTempo, float hueFreq2, float chromaFreq3) {

        float R = 0, G = 0, B = 0;

        float H = hueSinceTempo * 360 + hueFreq2;

        if (H > 360) H -= 360;
        if (H < 0) H = 0;

        //Translation Hue-RGB
        if (H < HUE_STEP) {
            R = 1;
            G = HUE_SLOPE * H;
            B = CHROMA_MAX_B * chromaFreq3;
        } else if (H < 2 * HUE_STEP) {
            R = 1 - HUE_SLOPE * (H - HUE_STEP);
            G = 1;
            B = CHROMA_MAX_B * chromaFreq3;
        } else if (H < 3 * HUE_STEP) {
            R = CHROMA_MAX_R * chromaFreq3;
            G = 1;
            B = HUE_SLOPE * (H - 2 * HUE_STEP);
        } else if (H < 4 * HUE_STEP) {
            R = CHROMA_MAX_R * chromaFreq3;
            G = 1 - HUE_SLOPE * (H - 3 * HUE_STEP);
            B = 1;
        } else if (H < 5 * HUE_STEP) {
            R = HUE_SLOPE * (H - 4 * HUE_STEP);
            G = CHROMA_MAX_G * chromaFreq3;
            B = 1;
        } else {
            R = 1;
            G = CHROMA_MAX_G * chromaFreq3;
            B = 1 - HUE_SLOPE * (H - 5 * HUE_STEP);
        }

        R = scaleColor(R);
        G = scaleColor(G);
        B = scaleColor(B);

        if (R > 1) R = 1;
        if (G > 1) G = 1;
        if (B > 1) B = 1;

        return new ColorEntity((int) (B * 255), (int) (G * 255), (int) (R * 255));
    }

    /**
     * The average is first capped so that exponent*average does not exceed the range. Loudness
     * above exponent*average maps linearly onto 0..255 across the rest of the range, anything at
     * or below it gives 0, and results are capped at 255. For example, range 20, average 10 and
     * exponent 1.1 put the threshold at 11; loudness 15 gives floor(4/9*255)=113, and loudness 20
     * gives 255.
     */
    private int getWhiteColorAmbianceWithLoudness(float actualLoudness, float avgLoudness, float diffLoudness, float exponent) {
        if (avgLoudness * exponent / diffLoudness > 1) {
            avgLoudness = diffLoudness / exponent;
        }
        int grey;
        if (actualLoudness / diffLoudness > exponent * avgLoudness / diffLoudness) {
            float level = (actualLoudness - exponent * avgLoudness) / (diffLoudness - exponent * avgLoudness);
            grey = (int) Math.floor(level * 255);
        } else {
            grey = 0;
        }
        return grey <= 255 ? grey : 255;
    }

    /**
     * Piecewise curve that dims low values: 0.3 becomes about 0.094, 0.5 about 0.196 and 0.9 about
     * 0.729, while 1 stays 1.
     */
    private float scaleColor (float color) {
        if (color < LINEAR_ORDER2_THRESHOLD) {
            color = LINEAR_ORDER1_SLOPE * color;
        } else if (color < LINEAR_ORDER3_THRESHOLD) {
            color = (float) (LINEAR_ORDER2_SLOPE * (Math.pow(color, 2)));
        } else {
            color = (float) (LINEAR_ORDER3_SLOPE * (Math.pow(color, 3)));
        }
        return color;
    }

    public SpotifyPlayer getPlayer() {
        return component.getPlayer();
    }
}
