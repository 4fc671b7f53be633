/*
 * Stand-in for the media store (MediaStore's content provider, authority "media"), over real small audio
 * files. install() registers it and scans the MP3 files of the test class path's music/ folder the way the
 * media scanner would: one row per file in the audio table (_data path, _display_name file name, title,
 * artist and album from the file's ID3v1 tag, duration in ms counted from its MPEG audio frames, mime_type
 * from its extension, is_music 1, album_id) and one row per album in the albums table (_id, album, artist,
 * album_art null). Queries on .../audio/media and .../audio/albums run on those tables (in-memory SQLite),
 * with the caller's projection, selection and sort order. It also tells Robolectric's MediaPlayer each
 * file's duration, so the files "play".
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MediaStoreStandIn extends ContentProvider {
    private static final int[] KBPS_MPEG1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] KBPS_MPEG2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] RATES = {44100, 48000, 32000};

    private SQLiteDatabase db;
    private final Map<DataSource, ShadowMediaPlayer.MediaInfo> playable = new HashMap<>();

    public static MediaStoreStandIn install() throws Exception {
        MediaStoreStandIn store = Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media").get();
        File[] files = new File(MediaStoreStandIn.class.getResource("/music").toURI()).listFiles();
        Arrays.sort(files);
        for (File file : files) {
            store.scan(file);
        }
        ShadowMediaPlayer.setMediaInfoProvider(store.playable::get);
        return store;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT, artist TEXT,"
                + " album TEXT, album_id INTEGER, duration INTEGER, mime_type TEXT, is_music INTEGER)");
        db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY, album TEXT, artist TEXT, album_art TEXT)");
        return true;
    }

    private void scan(File file) throws Exception {
        byte[] b = Files.readAllBytes(file.toPath());
        String name = file.getName();
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("_display_name", name);
        row.put("mime_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1)));
        row.put("is_music", 1);
        int end = b.length;
        if (new String(b, end - 128, 3, StandardCharsets.ISO_8859_1).equals("TAG")) {
            end -= 128;
            row.put("title", tag(b, end + 3));
            row.put("artist", tag(b, end + 33));
            row.put("album", tag(b, end + 63));
        }
        long samples = 0;
        int rate = RATES[0];
        for (int i = 0; i + 4 <= end; ) {
            if ((b[i] & 0xFF) != 0xFF || (b[i + 1] & 0xE0) != 0xE0) {
                i++;
                continue;
            }
            int version = (b[i + 1] >> 3) & 3; // 3: MPEG-1, 2: MPEG-2, 0: MPEG-2.5
            int kbps = (version == 3 ? KBPS_MPEG1 : KBPS_MPEG2)[(b[i + 2] >> 4) & 15];
            rate = RATES[(b[i + 2] >> 2) & 3] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
            int frameSamples = version == 3 ? 1152 : 576;
            samples += frameSamples;
            i += frameSamples / 8 * kbps * 1000 / rate + ((b[i + 2] >> 1) & 1);
        }
        int duration = (int) (samples * 1000 / rate);
        row.put("duration", duration);
        Cursor album = db.query("albums", null, "album = ?", new String[]{row.getAsString("album")}, null, null, null);
        ContentValues albumRow = new ContentValues();
        albumRow.put("album", row.getAsString("album"));
        albumRow.put("artist", row.getAsString("artist"));
        row.put("album_id", album.moveToFirst() ? album.getLong(0) : db.insert("albums", null, albumRow));
        album.close();
        db.insert("media", null, row);
        playable.put(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    private static String tag(byte[] b, int from) {
        return new String(b, from, 30, StandardCharsets.ISO_8859_1).replace("\0", "").trim();
    }

    /** content://media/external/audio/media and .../albums: the table is the uri's last segment. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
