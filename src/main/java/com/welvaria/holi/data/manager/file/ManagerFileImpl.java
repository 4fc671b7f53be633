/*
 * Stores custom ambiances as a JSON array and the alarm as raw text, each in its own file under
 * the app's internal files directory, and builds a song list from the device media store. Reads
 * join all lines without separators, so line breaks in stored text are lost. Every file method
 * catches any exception and prints it. Reads then fall back to an empty list, false or an empty
 * string, and writes return without reporting the failure. The song list lives in a field and is
 * refilled in place on each getFullSongList call.
 */
package com.welvaria.holi.data.manager.file;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.data.entity.music.Song;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class ManagerFileImpl implements ManagerFile {

    /**
     * Resolved at construction from the application singleton, so that singleton must exist before
     * a ManagerFileImpl is created.
     */
    private File fileAmbiance = new File(SmartLampApplication.getInstance().getApplicationContext().getFilesDir(), "customAmbiances.json");
    private File fileAlarm = new File(SmartLampApplication.getInstance().getApplicationContext().getFilesDir(), "alarm.json");
    /**
     * The list getFullSongList returns is this same object, so a later call clears and refills
     * what earlier callers hold.
     */
    private List<Song> songs;

    public ManagerFileImpl() {
        this.songs = new ArrayList<>();
    }

    @Override
    public List<Ambiance> getCustomAmbiancesFromFile() {
        // A missing file yields an empty list rather than null.
        if (fileAmbiance.exists()) {
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(fileAmbiance)));
                StringBuilder resString = new StringBuilder();
                String singleLine;
                while ((singleLine = bufferedReader.readLine()) != null) {
                    resString.append(singleLine);
                }
                bufferedReader.close();
                // Parses the joined text as a JSON array of Ambiance; an empty file makes Gson
                // return null, and the text null written by saving a null list also reads back as
                // null.
                return new Gson().fromJson(resString.toString(), new TypeToken<List<Ambiance>>() {
                }.getType());
            } catch (Exception e) {
                // Any read or parse failure is printed and falls through to the empty list below.
                e.printStackTrace();
            }
        }

        return new ArrayList<>();
    }

    @Override
    public void saveCustomAmbiancesInFile(List<Ambiance> customAmbiances) {
        try {
            if (!fileAmbiance.exists()) {
                fileAmbiance.createNewFile();
            }
            // Opens in overwrite mode, so each save replaces the whole file with the current list;
            // a null list is written as the JSON literal null.
            FileOutputStream writer = new FileOutputStream(fileAmbiance);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(writer);
            outputStreamWriter.append(new Gson().toJson(customAmbiances));
            // Closing the writer flushes its buffered text into the file stream.
            outputStreamWriter.close();
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAlarmSet() {
        // A missing file counts as no alarm.
        if (fileAlarm.exists()) {
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(fileAlarm)));
                StringBuilder resString = new StringBuilder();
                String singleLine;
                while ((singleLine = bufferedReader.readLine()) != null) {
                    resString.append(singleLine);
                }
                bufferedReader.close();
                // Any non-empty content counts as set, whatever it holds; deleteAlarm writes an
                // empty string, which reads back as not set.
                return !resString.toString().isEmpty();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public String getSavedAlarm() {
        if (fileAlarm.exists()) {
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(fileAlarm)));
                StringBuilder resString = new StringBuilder();
                String singleLine;
                while ((singleLine = bufferedReader.readLine()) != null) {
                    resString.append(singleLine);
                }
                bufferedReader.close();
                // Lines are joined with nothing between them, so a file with lines "7" and "30"
                // returns "730".
                return resString.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The same empty string that isAlarmSet treats as not set.
        return "";
    }

    @Override
    public void saveAlarm(String alarm) {
        try {
            if (!fileAlarm.exists()) {
                fileAlarm.createNewFile();
            }
            // Overwrites the file, so only the latest alarm is kept.
            FileOutputStream writer = new FileOutputStream(fileAlarm);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(writer);
            outputStreamWriter.append(alarm);
            outputStreamWriter.close();
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteAlarm() {
        // Empties the file rather than deleting it; the file stays in place with no content.
        saveAlarm("");
    }

    @Override
    public List<Song> getFullSongList(Context context) {
        // Clears first so rows from an earlier call are not added twice.
        songs.clear();
        //RETRIEVE SONGS FROM PHONE
        ContentResolver musicResolver = context.getContentResolver();
        // Only rows whose stored MIME type equals the type mapped from the mp3 extension pass the
        // filter below.
        final String MP3_TYPE = MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp3");
        final String where = android.provider.MediaStore.Audio.Media.MIME_TYPE + "=?";

        // A null projection returns all columns; the MIME type is bound through the ? placeholder.
        Cursor musicCursor = musicResolver.query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                where, new String[]{MP3_TYPE}, null);

        // moveToFirst is false for an empty result, which skips the loop and returns the cleared,
        // empty list.
        if (musicCursor != null && musicCursor.moveToFirst()) {
            //get columns
            int filepathColumn =
                    musicCursor.getColumnIndex
                            (android.provider.MediaStore.Audio.Media.DATA);
            int durationColumn =
                    musicCursor.getColumnIndex
                            (MediaStore.Audio.Media.DURATION);

            int titleColumn = musicCursor.getColumnIndex
                    (android.provider.MediaStore.Audio.Media.DISPLAY_NAME);

            int albumColumn = musicCursor.getColumnIndex(
                    MediaStore.Audio.Media.ALBUM
            );

            int songAlbumIdColumn = musicCursor.getColumnIndex(
                    MediaStore.Audio.Media.ALBUM_ID
            );

            int artistColumn = musicCursor.getColumnIndex(
                    MediaStore.Audio.Media.ARTIST
            );

            int isMusicColumn = musicCursor.getColumnIndex(
                    MediaStore.Audio.Media.IS_MUSIC
            );

            //add songs to list
            do {
                // Rows are kept only when IS_MUSIC reads exactly 1; any other value skips the row.
                int isMusic = musicCursor.getInt(isMusicColumn);
                if (isMusic == 1) {
                    String filepath = musicCursor.getString(filepathColumn);
                    String title = musicCursor.getString(titleColumn);
                    String duration = musicCursor.getString(durationColumn);
                    String album = musicCursor.getString(albumColumn);
                    String albumId = musicCursor.getString(songAlbumIdColumn);
                    String artist = musicCursor.getString(artistColumn);

                    Song song = new Song();
                    song.setFilepath(filepath);
                    song.setTitle(title);
                    song.setDuration(duration);
                    song.setAlbum(album);
                    song.setArtist(artist);


                    // Queries the albums table once per kept song, with the album id written into
                    // the selection text, so an albumId of 42 gives the selection "_id LIKE 42".
                    Cursor album_cursor = musicResolver.query(
                            MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Albums._ID
                                    + " LIKE " + albumId, null, null);
                    // A song with no matching album row leaves its thumbnail unset.
                    if (album_cursor != null && album_cursor.moveToFirst()) {//if album cursor is not null and the table has one row
                        //read the album art path of the matching album
                        String albumThumbnail = album_cursor.getString
                                (album_cursor.getColumnIndex(
                                        MediaStore.Audio.Albums.ALBUM_ART));
                        song.setAlbumThumbnail(albumThumbnail);
                    }
                    if (album_cursor != null) album_cursor.close();//close album cursor
                    songs.add(song);
                }
            }
            while (musicCursor.moveToNext());
        }
        // Closed once every row has been read, or at once when there is none.
        if (musicCursor != null) musicCursor.close();

        // Returns the field itself rather than a copy.
        return songs;
    }


}
