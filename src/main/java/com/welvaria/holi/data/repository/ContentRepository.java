/*
 * Serves the app's content from one object. Ambiance collections live in CacheManager and are
 * mirrored to a file through ManagerFile, ManagerFile also keeps the alarm, account and lamp calls
 * go through NetManager, and Spotify browsing goes through SpotifyManager. Most methods pass
 * straight through and return the manager's result or Observable. It also keeps in-memory values
 * for screens to share, such as the selected album, playlist, tab, search and music responses, and
 * it owns at most one repeating Timer at a time.
 */
package com.welvaria.holi.data.repository;

import android.content.Context;

import com.welvaria.holi.data.entity.collection.AmbianceCollection;
import com.welvaria.holi.data.entity.collection.AmbianceCollectionCategory;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.data.entity.music.Album;
import com.welvaria.holi.data.entity.music.JSONMusicResponse;
import com.welvaria.holi.data.entity.music.Song;
import com.welvaria.holi.data.entity.music.spotify.SpotifyAlbum;
import com.welvaria.holi.data.entity.music.spotify.SpotifyDirectTrackEnveloppe;
import com.welvaria.holi.data.entity.music.spotify.SpotifyPlaylistEnveloppe;
import com.welvaria.holi.data.entity.music.spotify.SpotifyRootAlbums;
import com.welvaria.holi.data.entity.music.spotify.SpotifyRootPlaylists;
import com.welvaria.holi.data.entity.music.spotify.SpotifyRootSearchTracks;
import com.welvaria.holi.data.entity.music.spotify.SpotifyTrackEnveloppe;
import com.welvaria.holi.data.manager.cache.CacheManager;
import com.welvaria.holi.data.manager.file.ManagerFile;
import com.welvaria.holi.data.manager.net.NetManager;
import com.welvaria.holi.data.manager.spotify.SpotifyManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;

public class ContentRepository {

    private CacheManager cacheManager;
    private ManagerFile managerFile;
    private NetManager netManager;
    private SpotifyManager spotifyManager;
    /**
     * The fields from fragmentMusicState through search are plain slots that callers set and read.
     * No method here acts on them, and they live only as long as the instance.
     */
    private int fragmentMusicState;
    private int spotifyFragmentMusicState;
    private Album currentAlbum;
    private SpotifyAlbum spotifyAlbum;
    private int currentTab;
    private SpotifyPlaylistEnveloppe playlist;
    private JSONMusicResponse timbres;
    private JSONMusicResponse spotifyTimbres;
    private int countDataSent;
    private int progressIndex;
    private String search;
    private Timer timer;

    /**
     * The four managers are kept as given. The album, playlist, timbres and search fields start as
     * null, and the counters and states start at zero.
     */
    public ContentRepository(SpotifyManager spotifyManager, CacheManager cacheManager, ManagerFile managerFile, NetManager netManager) {
        this.spotifyManager = spotifyManager;
        this.cacheManager = cacheManager;
        this.managerFile = managerFile;
        this.netManager = netManager;
        fragmentMusicState = 0;
        spotifyFragmentMusicState = 0;
        currentAlbum = null;
        currentTab = 0;
    }
    /**
     * Any existing timer is cancelled first, so only the newest task keeps running. The task runs
     * at once and then repeats with a fixed delay of time milliseconds, so a late run pushes later
     * runs back. time must be positive, and taskToStart must be a fresh TimerTask, because Timer
     * rejects a task that was already scheduled or cancelled.
     */
    public void startTimer(TimerTask taskToStart, int time){
        if(timer != null){
            stopTimer();
        }
        timer = new Timer();
        timer.schedule(taskToStart, 0,time);
    }
    /**
     * The field is set to null because a cancelled Timer takes no more tasks, and startTimer then
     * makes a new one. Calling this when there is no timer does nothing.
     */
    public void stopTimer(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    public List<Song> getSongs(){
        return cacheManager.getSongs();
    }
    public void setSongs(List<Song> songs){
        cacheManager.setSongs(songs);
    }

    /**
     * The file is checked first. If it holds custom ambiances, they are handed to the cache. If it
     * returns null or an empty list, the cache's CUSTOM list is written to the file instead,
     * seeding it. All collections are then returned from the cache.
     */
    public List<AmbianceCollection> getCollections(){
        List<Ambiance> customs = managerFile.getCustomAmbiancesFromFile();
        if(customs != null && !customs.isEmpty()) {
            cacheManager.setCustomAmbiances(customs);
        }else{
            customs = cacheManager.getCollectionByType(AmbianceCollectionCategory.CUSTOM).getAllAmbiances();
            managerFile.saveCustomAmbiancesInFile(customs);
        }
        return cacheManager.getCollections();
    }

    /**
     * The cache changes first. Then the whole CUSTOM list, not just the added item, is rewritten
     * to the file, so the file follows what the cache holds after the add.
     */
    public void addCustomAmbiance(Ambiance customAmbiance) {
        cacheManager.addCustomAmbiance(customAmbiance);
        managerFile.saveCustomAmbiancesInFile(cacheManager.getCollectionByType(AmbianceCollectionCategory.CUSTOM).getAllAmbiances());
    }

    /**
     * Uses the same order as addCustomAmbiance: delete from the cache, then rewrite the file from
     * the cache's CUSTOM list.
     */
    public void removeCustomAmbiance(Ambiance customAmbiance) {
        cacheManager.deleteCustomAmbiance(customAmbiance);
        managerFile.saveCustomAmbiancesInFile(cacheManager.getCollectionByType(AmbianceCollectionCategory.CUSTOM).getAllAmbiances());

    }

    public boolean isAlarmSet() {
        return managerFile.isAlarmSet();
    }

    public String getSavedAlarm(){
        return managerFile.getSavedAlarm();
    }

    public void saveAlarmToFile(String savedAlarm) {
        managerFile.saveAlarm(savedAlarm);
    }

    public void deleteAlarm() {
        managerFile.deleteAlarm();
    }

    public boolean hasCustomAmbiances() {
        // True only when the CUSTOM collection holds two or more ambiances. With exactly one entry
        // the size is 1 and the result is false.
        return cacheManager.getCollectionByType(AmbianceCollectionCategory.CUSTOM).getAllAmbiances().size() > 1;
    }

    /**
     * Reads through ManagerFile on every call, and the result is not kept in the cache.
     */
    public List<Song> getLocalMusic(Context context) {
        return managerFile.getFullSongList(context);
    }

    /**
     * Account calls return NetManager's Observables unchanged, and this class adds no scheduler or
     * error handling.
     */
    public Observable<Boolean> logInUser(String login, String password) {
        return netManager.logInUser(login, password);
    }

    public Observable<Boolean> signUpUser(String firstName, String lastName, String email, String password) {
        return netManager.signUpUser(firstName, lastName, email, password);
    }

    public boolean isLogged() {
        return netManager.isAlreadyLoggedIn();
    }

    public int getFragmentMusicState() {
        return fragmentMusicState;
    }

    public void setFragmentMusicState(int fragmentMusicState) {
        this.fragmentMusicState = fragmentMusicState;
    }

    public Album getCurrentAlbum() {
        return currentAlbum;
    }

    public SpotifyAlbum getSpotifyAlbum(){
        return spotifyAlbum;
    }

    public void setSpotifyAlbum(SpotifyAlbum spotifyAlbum) {
        this.spotifyAlbum = spotifyAlbum;
    }

    public void setCurrentAlbum(Album currentAlbum) {
        this.currentAlbum = currentAlbum;
    }

    public Observable<Boolean> requestPasswordReset(String email) {
        return netManager.requestPasswordReset(email);
    }

    public Observable<JSONMusicResponse> sendSongNameToParse(String name, String artist, long duration) {
        return netManager.sendSongNameToParse(name, artist, duration);
    }

    public Observable<Boolean> checkUpdateForLamp(String macAddress) {
        return netManager.checkUpdateForLamp(macAddress);
    }

    public void sendUpdateAmbianceToServer(String macAddress, int ambianceId) {
        netManager.sendUpdateAmbiance(macAddress, ambianceId);
    }

    public void sendFirmwareUpdateToServer(String macAddress, String version) {
        netManager.saveUpdateStateLamp(macAddress, version);
    }

    public void createOrUpdateLamp(String macAddress) {
        netManager.createOrUpdateLampToServer(macAddress);
    }

    public Ambiance getAmbiance(String ambianceId, String title, String thumbnail){
        return cacheManager.getAmbiance(ambianceId, title, thumbnail);
    }


    /**
     * The Spotify calls go straight to SpotifyManager. The next-page forms take the next URL first
     * and the token second.
     */
    public Observable<SpotifyRootPlaylists> getPlaylistUserFromSpotify(String token) {
        return spotifyManager.getPlaylistUser(token);
    }

    public Observable<SpotifyTrackEnveloppe> getSongsFromPlaylist(String token, SpotifyPlaylistEnveloppe enveloppe) {
        return spotifyManager.getSongsFromPlaylist(token, enveloppe);
    }

    public Observable<SpotifyRootSearchTracks> getTracksFromSearch(String token, String search){
        return spotifyManager.getTracksFromSearch(token, search);
    }

    /**
     * timbres and spotifyTimbres are independent slots, so setting one leaves the other untouched.
     */
    public JSONMusicResponse getTimbres() {
        return timbres;
    }

    public void setTimbres(JSONMusicResponse timbres) {
        this.timbres = timbres;
    }

    public JSONMusicResponse getSpotifyTimbres() {
        return spotifyTimbres;
    }

    public void setSpotifyTimbres(JSONMusicResponse timbres) {
        this.spotifyTimbres = timbres;
    }

    public int getCountDataSent(){
        return countDataSent;
    }

    public void setCountDataSent(int countDataSent) {
        this.countDataSent = countDataSent;
    }

    public int getProgressIndex() {
        return progressIndex;
    }

    public void setProgressIndex(int progressIndex){
        this.progressIndex = progressIndex;
    }

    public Observable<SpotifyRootAlbums> getAlbumsUserFromSpotify(String token){
        return spotifyManager.getAlbumsUser(token);
    }

    public Observable<SpotifyDirectTrackEnveloppe> getSongsFromAlbum(String token, SpotifyAlbum album) {
        return spotifyManager.getSongsFromAlbum(token, album);
    }

    public Observable<SpotifyRootAlbums> getNextAlbumPage(String next, String token) {
        return spotifyManager.getNextAlbumPage(next, token);
    }

    public Observable<SpotifyRootPlaylists> getNextPlaylistPage(String next, String token) {
        return spotifyManager.getNextPlaylistPage(next, token);
    }

    public Observable<SpotifyRootSearchTracks> getNextTracksFromSearch(String next, String token){
        return spotifyManager.getNextTracksFromSearch(next, token);
    }

    /**
     * href is passed on as the next-page URL. enveloppe must be the playlist that produced that
     * page, because the user and playlist ids are taken from it.
     */
    public Observable<SpotifyTrackEnveloppe> getNextPlaylistTrackPage(String href, String token, SpotifyPlaylistEnveloppe enveloppe) {
        return spotifyManager.getNextPlaylistTrackPage(href, token, enveloppe);
    }

    public Observable<SpotifyDirectTrackEnveloppe> getNextAlbumTrackPage(String href, String token, SpotifyAlbum album) {
        return spotifyManager.getNextAlbumTrackPage(href, token, album);
    }

    public int getSpotifyFragmentMusicState() {
        return spotifyFragmentMusicState;
    }

    public void setSpotifyFragmentMusicState(int state){
        spotifyFragmentMusicState = state;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    public SpotifyPlaylistEnveloppe getSpotifyPlaylist() {
        return playlist;
    }

    public void setPlaylist(SpotifyPlaylistEnveloppe playlist) {
        this.playlist = playlist;
    }

    /**
     * This goes to NetManager, not SpotifyManager.
     */
    public Observable<JSONMusicResponse> sendIdToSpotify(String id) {
        return netManager.sendIdToSpotify(id);
    }

    /**
     * Only stores the text and does not start a search. getTracksFromSearch takes its own search
     * argument and does not read this field.
     */
    public void setSearch(String search) {
        this.search = search;
    }

    public String getSearch(){
        return search;
    }
}
