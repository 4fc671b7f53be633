/*
 * Declares the app's network operations: light-effect lookups by song details or track id, account
 * login, sign-up and password reset, a logged-in check, and lamp records addressed by MAC address;
 * six methods return RxJava Observables, three return nothing.
 */
package com.welvaria.holi.data.manager.net;

import com.welvaria.holi.data.entity.music.JSONMusicResponse;

import rx.Observable;

public interface NetManager {

    Observable<JSONMusicResponse> sendSongNameToParse(String title, String artist, long duration);

    Observable<Boolean> logInUser(String mEmail, String mPassword);

    Observable<Boolean> signUpUser(String firstname, String lastname, String email, String password);

    Observable<Boolean> requestPasswordReset(String email);

    boolean isAlreadyLoggedIn();

    Observable<Boolean> checkUpdateForLamp(String macAddress);

    void saveUpdateStateLamp(String macAddress, String newVersion);

    void sendUpdateAmbiance(String macAddress, int ambiance);

    void createOrUpdateLampToServer(String address);

    Observable<JSONMusicResponse> sendIdToSpotify(String trackId);
}
