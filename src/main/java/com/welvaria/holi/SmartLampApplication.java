/*
 * Holds the app's process-wide services. On start-up it stores itself in a static field, starts
 * Crashlytics through Fabric, builds the Bluetooth and content repositories and the dialog, alarm,
 * music and Spotify components, and initializes Parse. Other code reaches these objects through
 * getInstance() followed by a getter, so every getter returns null until onCreate has run.
 */
package com.welvaria.holi;

import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.welvaria.holi.data.manager.bluetooth.BluetoothManagerImpl;
import com.welvaria.holi.data.manager.cache.CacheManagerImpl;
import com.welvaria.holi.data.manager.file.ManagerFileImpl;
import com.welvaria.holi.data.manager.net.NetManagerImpl;
import com.welvaria.holi.data.manager.spotify.SpotifyManagerImpl;
import com.welvaria.holi.data.repository.BluetoothRepository;
import com.welvaria.holi.data.repository.ContentRepository;
import com.welvaria.holi.presentation.component.alarm.AlarmComponent;
import com.welvaria.holi.presentation.component.alarm.AlarmComponentImpl;
import com.welvaria.holi.presentation.component.dialog.DialogComponent;
import com.welvaria.holi.presentation.component.dialog.DialogComponentImpl;
import com.welvaria.holi.presentation.component.music.MusicComponent;
import com.welvaria.holi.presentation.component.music.MusicComponentImpl;
import com.welvaria.holi.presentation.component.music.SpotifyMusicComponent;
import com.welvaria.holi.presentation.component.music.SpotifyMusicComponentImpl;
import com.parse.Parse;

import io.fabric.sdk.android.Fabric;

/**
 * Main application class, define entry points
 */
public class SmartLampApplication extends MultiDexApplication {

    /**
     * Assigned only in onCreate, so getInstance returns null if it is called before the Android
     * system has created the application.
     */
    private static SmartLampApplication ourInstance;

    /**
     * The setters below fill these fields, and onCreate calls each setter once. A later setter
     * call replaces the instance that every later getter caller sees.
     */
    private BluetoothRepository bluetoothRepository;
    private ContentRepository contentRepository;
    private DialogComponent dialogComponent;
    private SpotifyMusicComponent spotifyMusicComponent;
    private AlarmComponent alarmComponent;
    private MusicComponent musicComponent;
    

    /**
     * called by android system when app is run, create global repositories and components and initialize Parse
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before the setters below, because they are called through ourInstance
        // and the alarm and music components receive it as their constructor argument.
        ourInstance = this;
        // Started before any repository or component is built, so it is already active while they
        // are constructed.
        Fabric.with(this, new Crashlytics());
        ourInstance.setBluetoothRepository(
                new BluetoothRepository(
                        new BluetoothManagerImpl()
                )
        );
        // ContentRepository receives the Spotify, cache, file and network managers in that
        // constructor order.
        ourInstance.setContentRepository(
                new ContentRepository(
                        new SpotifyManagerImpl(),
                        new CacheManagerImpl(),
                        new ManagerFileImpl(),
                        new NetManagerImpl()
                )
        );

        ourInstance.setDialogComponent(new DialogComponentImpl());
        // The alarm and music components take the application instance itself. The dialog and
        // Spotify components take no arguments.
        ourInstance.setAlarmComponent(new AlarmComponentImpl(ourInstance));
        ourInstance.setMusicComponent(new MusicComponentImpl(ourInstance));
        ourInstance.setSpotifyMusicComponent(new SpotifyMusicComponentImpl());

        // The server URL comes from the system property holi.parse.url when it is set, and
        // otherwise from the default given here. The local data store is enabled before build().
        Parse.initialize(new Parse.Configuration.Builder(ourInstance)
                .applicationId("YOUR_PARSE_APPLICATION_ID")
                .server(System.getProperty("holi.parse.url", "http://api.example/api"))
                        .enableLocalDataStore()
                .build());

    }

    public void setBluetoothRepository(BluetoothRepository bluetoothRepository) {
        this.bluetoothRepository = bluetoothRepository;
    }

    public void setContentRepository(ContentRepository contentRepository) {
        this.contentRepository = contentRepository;
    }

    public ContentRepository getContentRepository() {
        return contentRepository;
    }

    /**
     * Lets callers reach the shared services without being handed the application. It returns null
     * before onCreate.
     */
    public static SmartLampApplication getInstance() {
        return ourInstance;
    }

    public BluetoothRepository getBluetoothRepository() {
        return bluetoothRepository;
    }

    public void setDialogComponent(DialogComponent dialogComponent) {
        this.dialogComponent = dialogComponent;
    }

    public DialogComponent getDialogComponent() {
        return dialogComponent;
    }

    public AlarmComponent getAlarmComponent() { return alarmComponent; }

    public void setAlarmComponent(AlarmComponent alarmComponent) { this.alarmComponent = alarmComponent; }

    public MusicComponent getMusicComponent() { return musicComponent; }

    public void setMusicComponent(MusicComponent musicComponent) { this.musicComponent = musicComponent; }

    public SpotifyMusicComponent getSpotifyMusicComponent() {
        return spotifyMusicComponent;
    }

    public void setSpotifyMusicComponent(SpotifyMusicComponent spotifyMusicComponent) {
        this.spotifyMusicComponent = spotifyMusicComponent;
    }

}
