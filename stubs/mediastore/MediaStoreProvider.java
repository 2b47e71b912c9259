// Stand-in for the device's media database (MediaStore), which Robolectric does not have: a
// ContentProvider for authority "media" with one SQLite table per volume ("external", "internal")
// holding the columns the app reads, and scan(), the device's media scanner. It is not in the
// app's manifest: the start and the tests register it with
// Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    private static final List<String> MEDIA_EXTENSIONS = Arrays.asList(".mp4", ".m4v", ".3gp", ".mov");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String volume : new String[]{"external", "internal"}) {
            db.execSQL("CREATE TABLE " + volume + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                    + " _display_name TEXT, title TEXT, mini_thumb_magic INTEGER, duration INTEGER, _size INTEGER)");
        }
        return true;
    }

    // content://media/<volume>/...: the volume names the table
    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    /**
     * Removes the matching rows and, as the device does, their files.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = db.query(table(uri), new String[]{"_data"}, selection, selectionArgs, null, null, null);
        while (cursor.moveToNext()) {
            new File(cursor.getString(0)).delete();
        }
        cursor.close();
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * The media scanner: adds an external video row for each ISO media file below the folder,
     * titled by its name without the extension, with the duration its movie header gives. Files
     * it cannot read are left out.
     */
    public void scan(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (file.isDirectory()) {
                scan(file);
            } else if (dot > 0 && MEDIA_EXTENSIONS.contains(name.substring(dot).toLowerCase(Locale.ROOT))) {
                long duration;
                try (IsoFile isoFile = new IsoFile(file)) {
                    MovieHeaderBox header = isoFile.getMovieBox().getMovieHeaderBox();
                    duration = header.getDuration() * 1000 / header.getTimescale();
                } catch (Exception e) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("_data", file.getAbsolutePath());
                values.put("_display_name", name);
                values.put("title", name.substring(0, dot));
                values.put("duration", duration);
                values.put("_size", file.length());
                insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
    }
}
