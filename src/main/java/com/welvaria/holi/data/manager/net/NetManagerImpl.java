/*
 * Implements NetManager with two back ends: a Retrofit client for the track-light-effects endpoint
 * and the Parse SDK for users and Product objects. The light-effect calls send the current Parse
 * user's session token as a header, so they need a logged-in user, and for song lookups the title
 * and artist pass through trimText first. Login, sign-up, password reset and the update check wrap
 * a Parse background callback in Observable.create, emit a single true on success, and turn
 * selected ParseException codes into the app's own exceptions. The three void lamp methods query
 * Product by mac_address and save changes without reporting success or failure.
 */
package com.welvaria.holi.data.manager.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.data.entity.music.JSONMusicResponse;
import com.welvaria.holi.data.exception.EmailAlreadyTakenException;
import com.welvaria.holi.data.exception.EmailNotFoundOnServerException;
import com.welvaria.holi.data.exception.InvalidEmailException;
import com.welvaria.holi.data.exception.NoInternetConnectionException;
import com.welvaria.holi.data.exception.ServerConnectionFailedException;
import com.welvaria.holi.data.exception.ServerTimeOutException;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.LogInCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.RequestPasswordResetCallback;
import com.parse.SignUpCallback;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class NetManagerImpl implements NetManager {

    /**
     * Retrofit builds the implementation of this interface in the apiService field; both methods
     * issue a GET to track-light-effects relative to the base URL and put the session token in the
     * SmartlampSession header.
     */
    @SuppressWarnings("UnusedDeclaration")
    interface ApiService {

        /**
         * Sends artist, title and duration as query parameters; sendSongNameToParse supplies the
         * already cleaned names.
         */
        @GET("track-light-effects")
        Observable<JSONMusicResponse> getSongFromName(@Header("SmartlampSession") String sessionToken,
                                                      @Query("artist") String artist,
                                                      @Query("title") String songName,
                                                      @Query("duration") long duration);

        /**
         * Same endpoint, but the track is identified by a trackId query parameter instead of song
         * details.
         */
        @GET("track-light-effects")
        Observable<JSONMusicResponse> sendUriToSpotify(@Header("SmartlampSession") String sessionToken,
                                                       @Query("trackId") String trackId);
    }
    /**
     * Created once per NetManagerImpl. The base URL comes from the holi.lighteffects.url system
     * property, with a built-in default; Gson maps the JSON body to JSONMusicResponse, and the
     * scheduler-aware RxJava adapter subscribes each request on Schedulers.io(), so callers need
     * no subscribeOn for the network work.
     */
    private ApiService apiService = new Retrofit.Builder()
            .baseUrl(System.getProperty("holi.lighteffects.url", "https://api-lamp.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build().create(ApiService.class);

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network getActiveNetworkInfo gives null and the result is false. The system service is
     * reached through the SmartLampApplication singleton.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                SmartLampApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public Observable<JSONMusicResponse> sendSongNameToParse(final String songName,
                                                             final String artistName,
                                                             final long duration) {

        // Both checks run when this method is called, not when the Observable is subscribed; if
        // either fails, including simply having no logged-in user, the caller gets an Observable
        // that errors with NoInternetConnectionException.
        if (isNetworkAvailable() && isAlreadyLoggedIn()) {
            // A null title or artist makes trimText throw NullPointerException here, before any
            // Observable exists.
            final String trimmedSongName = trimText(songName);
            final String trimmedArtistName = trimText(artistName);

            // Cuts the title at its last dot, so "Intro.mp3" is sent as "Intro"; any dot counts,
            // not only one before an extension.
            if (trimmedSongName.lastIndexOf(".") != -1) {
                return apiService.getSongFromName(ParseUser.getCurrentUser().getSessionToken(),
                        trimmedArtistName,
                        trimmedSongName.substring(0, trimmedSongName.lastIndexOf(".")),
                        duration);
            } else {
                return apiService.getSongFromName(ParseUser.getCurrentUser().getSessionToken(),
                        trimmedArtistName,
                        trimmedSongName,
                        duration);
            }
        } else {
            return Observable.error(new NoInternetConnectionException());
        }
    }

    /**
     * Cleans a title or artist name by keeping only what precedes each marker in turn and
     * trimming, then removing a leading track number. The markers are regular expressions, so "("
     * and "[" are escaped, and they are case-sensitive: " feat" and " Feat" are listed, other
     * casings are not. Example: "Song Name (Remix) feat X" becomes "Song Name" at the first split,
     * and "Artist ft Other" becomes "Artist".
     */
    private String trimText(String songName) {
        String trimmedSongName = songName.split("\\(")[0].trim();
        trimmedSongName = trimmedSongName.split(" feat")[0].trim();
        trimmedSongName = trimmedSongName.split(" Feat")[0].trim();
        trimmedSongName = trimmedSongName.split(" ft")[0].trim();
        trimmedSongName = trimmedSongName.split(" explicit")[0].trim();
        trimmedSongName = trimmedSongName.split(" \\[")[0].trim();
        trimmedSongName = trimmedSongName.split(" /")[0].trim();

        //Remove number at the beginning of title
        String pattern = "^\\d+\\s*(-|_)*";
        // Create a Pattern object
        Pattern r = Pattern.compile(pattern);
        // Now create matcher object.
        Matcher m = r.matcher(trimmedSongName);

        // With the ^ anchor, find() can only match at the start, so digits later in the name are
        // kept.
        if (m.find()) {
            trimmedSongName = trimmedSongName.substring(m.end());
        }
        return trimmedSongName;
    }

    /**
     * Nothing happens until subscription; each subscriber triggers its own connectivity check and
     * login attempt. Success emits a single true and completes, false is never emitted, and
     * failures arrive as errors: connection failures and timeouts become the app's exception
     * types, and every other ParseException, such as one for wrong credentials, is passed on
     * unchanged.
     */
    @Override
    public Observable<Boolean> logInUser(final String mEmail, final String mPassword) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                if (isNetworkAvailable()) {
                    ParseUser.logInInBackground(mEmail, mPassword, new LogInCallback() {
                        @Override
                        public void done(final ParseUser user, ParseException e) {
                            if(subscriber != null) {
                                if (e == null) {
                                    subscriber.onNext(true);
                                    subscriber.onCompleted();
                                } else {
                                    switch (e.getCode()) {
                                        case ParseException.CONNECTION_FAILED:
                                            subscriber.onError(new ServerConnectionFailedException());
                                            break;
                                        case ParseException.TIMEOUT:
                                            subscriber.onError(new ServerTimeOutException());
                                            break;
                                        default:
                                            subscriber.onError(e);
                                    }
                                }
                            }
                        }
                    });
                } else {
                    subscriber.onError(new NoInternetConnectionException());
                }
            }
        });
    }

    /**
     * As in logInUser, the work starts per subscription and success emits one true. The email
     * address doubles as the Parse username, so USERNAME_TAKEN means the same as EMAIL_TAKEN and
     * both map to EmailAlreadyTakenException.
     */
    @Override
    public Observable<Boolean> signUpUser(final String firstname, final String lastname, final String email, final String password) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                if (isNetworkAvailable()) {
                    // Save the user
                    ParseUser user = new ParseUser();
                    user.setEmail(email);
                    user.setUsername(email);
                    user.setPassword(password);
                    user.put("firstname", firstname);
                    user.put("lastname", lastname);
                    // Stores the device locale with '_' turned into '-', so a default locale of
                    // en_US is saved as "en-US".
                    user.put("language", Locale.getDefault().toString().replace('_', '-'));
                    user.signUpInBackground(new SignUpCallback() {
                        public void done(ParseException e) {
                            if(subscriber != null) {
                                if (e == null) {
                                    subscriber.onNext(true);
                                    subscriber.onCompleted();
                                } else {
                                    switch (e.getCode()) {
                                        case ParseException.USERNAME_TAKEN:
                                        case ParseException.EMAIL_TAKEN:
                                            subscriber.onError(new EmailAlreadyTakenException());
                                            break;
                                        case ParseException.INVALID_EMAIL_ADDRESS:
                                            subscriber.onError(new InvalidEmailException());
                                            break;
                                        case ParseException.CONNECTION_FAILED:
                                            subscriber.onError(new ServerConnectionFailedException());
                                            break;
                                        case ParseException.TIMEOUT:
                                            subscriber.onError(new ServerTimeOutException());
                                            break;
                                        default:
                                            subscriber.onError(e);
                                    }
                                }
                            }
                        }
                    });
                } else {
                    subscriber.onError(new NoInternetConnectionException());
                }
            }
        });
    }

    /**
     * Asks Parse to email a reset link to the address, per subscription; an unknown address maps
     * to EmailNotFoundOnServerException, a malformed one to InvalidEmailException, connection
     * failures and timeouts to their app exceptions, and success emits a single true.
     */
    @Override
    public Observable<Boolean> requestPasswordReset(final String email) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                if(isNetworkAvailable()) {
                    ParseUser.requestPasswordResetInBackground(email, new RequestPasswordResetCallback() {
                        public void done(ParseException e) {
                            if(subscriber != null) {
                                if (e == null) {
                                    subscriber.onNext(true);
                                    subscriber.onCompleted();
                                } else {
                                    switch (e.getCode()) {
                                        case ParseException.EMAIL_NOT_FOUND:
                                            subscriber.onError(new EmailNotFoundOnServerException());
                                            break;
                                        case ParseException.INVALID_EMAIL_ADDRESS:
                                            subscriber.onError(new InvalidEmailException());
                                            break;
                                        case ParseException.CONNECTION_FAILED:
                                            subscriber.onError(new ServerConnectionFailedException());
                                            break;
                                        case ParseException.TIMEOUT:
                                            subscriber.onError(new ServerTimeOutException());
                                            break;
                                        default:
                                            subscriber.onError(e);
                                    }
                                }
                            }
                        }
                    });
                }else{
                    subscriber.onError(new NoInternetConnectionException());
                }
            }
        });
    }

    /**
     * Checks only the locally cached current user; no server request is made.
     */
    @Override
    public boolean isAlreadyLoggedIn() {
        // Verify user is logged in.
        return ParseUser.getCurrentUser() != null;
    }

    /**
     * Emits true when the lamp needs an update: when the first Product with this mac_address has
     * is_up_to_date false or unset (getBoolean yields false for a missing key), or when no Product
     * matches. A product with is_up_to_date true emits false; saveUpdateStateLamp is what sets
     * that flag.
     */
    @Override
    public Observable<Boolean> checkUpdateForLamp(final String macAddress){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                if (isNetworkAvailable()) {
                    ParseQuery<ParseObject> query = ParseQuery.getQuery("Product");
                    query.whereEqualTo("mac_address", macAddress);
                    query.getFirstInBackground(new GetCallback<ParseObject>() {
                        public void done(ParseObject userProduct, ParseException e) {
                            if(subscriber != null) {
                                // OBJECT_NOT_FOUND arrives with a null object, which the inner
                                // branch turns into true.
                                if (e == null || e.getCode() == ParseException.OBJECT_NOT_FOUND) {
                                    if (userProduct != null) {
                                        subscriber.onNext(!userProduct.getBoolean("is_up_to_date"));
                                    } else {
                                        subscriber.onNext(true);
                                    }
                                    subscriber.onCompleted();
                                } else {
                                    // Every other query error becomes ServerTimeOutException; the
                                    // no-match error that getFirst raises when no Product has this
                                    // address counts as no product above.
                                    subscriber.onError(new ServerTimeOutException());
                                }
                            }
                        }
                    });
                } else {
                    subscriber.onError(new NoInternetConnectionException());
                }
            }
        });
    }

    /**
     * Runs immediately, with no connectivity check and no way to report the outcome. Every Product
     * returned for this address is marked up to date with the new firmware_version; a query error
     * or an empty result changes nothing. After these saves succeed, checkUpdateForLamp emits
     * false for the lamp.
     */
    @Override
    public void saveUpdateStateLamp(final String macAddress, final String newVersion) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Product");
        query.whereEqualTo("mac_address", macAddress);
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> products, ParseException e) {
                if (e == null && products != null && !products.isEmpty()) {
                    for (ParseObject product : products) {
                        product.put("is_up_to_date", true);
                        product.put("firmware_version", newVersion);
                        // Each product is saved on its own, and a failed save is not reported.
                        product.saveInBackground();
                    }
                }
            }
        });
    }

    /**
     * Same fire-and-forget pattern as saveUpdateStateLamp: every matching Product gets the
     * ambiance number in current_ambiance, and a query error or no match leaves the server
     * unchanged.
     */
    @Override
    public void sendUpdateAmbiance(final String macAddress, final int numberAmbiance){
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Product");
        query.whereEqualTo("mac_address", macAddress);
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> userProduct, ParseException e) {
                if (e == null && userProduct != null && !userProduct.isEmpty()) {
                    for (ParseObject lamp : userProduct) {
                        lamp.put("current_ambiance", numberAmbiance);
                        lamp.saveInBackground();
                    }
                }
            }
        });
    }

    /**
     * Ensures a Product exists for the address. On a match, the record's mac_address is rewritten
     * with the same value and saved; otherwise a new Product is created with is_up_to_date false,
     * so checkUpdateForLamp reports an update until saveUpdateStateLamp runs, plus
     * current_ambiance 0 and the name "Smart Lamp".
     */
    @Override
    public void createOrUpdateLampToServer(final String address) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Product");
        query.whereEqualTo("mac_address", address);
        query.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject product, ParseException e) {
                if (e == null) {
                    if (product != null) {
                        product.put("mac_address", address);
                        product.saveInBackground();
                    } else {
                        //if not on server
                        ParseObject productToServer = ParseObject.create("Product");
                        productToServer.put("mac_address", address);
                        productToServer.put("is_up_to_date", false);
                        productToServer.put("current_ambiance", 0);
                        productToServer.put("name", "Smart Lamp");
                        // With a logged-in user the new record is readable and writable only by
                        // that user and linked through user_id; without one, neither an ACL nor
                        // user_id is set here.
                        if(ParseUser.getCurrentUser() != null) {
                            ParseACL acl = new ParseACL();
                            acl.setPublicReadAccess(false);
                            acl.setPublicWriteAccess(false);
                            acl.setReadAccess(ParseUser.getCurrentUser(), true);
                            acl.setWriteAccess(ParseUser.getCurrentUser(), true);
                            productToServer.setACL(acl);
                            productToServer.put("user_id", ParseUser.getCurrentUser());
                        }
                        productToServer.saveInBackground();
                    }
                } else {
                    //query failed: create the product, linked to the current user if any
                    ParseObject productToServer = ParseObject.create("Product");
                    productToServer.put("mac_address", address);
                    productToServer.put("is_up_to_date", false);
                    productToServer.put("current_ambiance", 0);
                    productToServer.put("name", "Smart Lamp");
                    if(ParseUser.getCurrentUser() != null) {
                        ParseACL acl = new ParseACL();
                        acl.setPublicReadAccess(false);
                        acl.setPublicWriteAccess(false);
                        acl.setReadAccess(ParseUser.getCurrentUser(), true);
                        acl.setWriteAccess(ParseUser.getCurrentUser(), true);
                        productToServer.setACL(acl);
                        productToServer.put("user_id", ParseUser.getCurrentUser());
                    }
                    productToServer.saveInBackground();
                }
            }
        });
    }

    /**
     * Same guard as sendSongNameToParse, evaluated at call time; the track id is sent as given,
     * with no trimming.
     */
    @Override
    public Observable<JSONMusicResponse> sendIdToSpotify(String trackId) {

        if (isNetworkAvailable() && isAlreadyLoggedIn()) {
            return apiService.sendUriToSpotify(ParseUser.getCurrentUser().getSessionToken(), trackId);
        } else {
            return Observable.error(new NoInternetConnectionException());
        }
    }
}
