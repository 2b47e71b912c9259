/*
 * Builds a list of Video objects from the MediaStore video tables, external volume first and then
 * internal. Each entry gets title, file path, parent directory path and name, row id and duration.
 * Both queries use the same projection with no selection or sort order, so entries keep the
 * provider's order within each volume. The parent fields are derived from the path by the two
 * helpers below.
 */
package melneria.videoplayer.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import melneria.videoplayer.Video;

import java.io.File;
import java.util.ArrayList;

public class SystemMediaQuery {

    public static ArrayList<Video> getTrackList(Context context) {
        String sortOrder;
        ArrayList<Video> trackList = new ArrayList<>();
        String[] projection = new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.MINI_THUMB_MAGIC, MediaStore.Video.VideoColumns.DURATION};

        // A null cursor skips that volume, leaving the list as built so far.
        Cursor cur = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cur != null) {
            // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop body never
            // runs.
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                Video track = new Video();
                int columnIndex = cur.getColumnIndexOrThrow(android.provider.MediaStore.Video.VideoColumns.TITLE);

                // On the external volume, a null title leaves the Video's default title in place.
                // The internal loop sets it without this check.
                if (cur.getString(columnIndex) != null)
                    track.setTitle(cur.getString(columnIndex));

                track.setPath(cur.getString(cur.getColumnIndexOrThrow(android.provider.MediaStore.Video.VideoColumns.DATA)));
                // A null path makes getParentDirPath throw NullPointerException.
                track.setParentPath(getParentDirPath(track.getPath()));
                track.setParentFolder(getParentDir(track.getPath()));
                track.setId(cur.getString(cur.getColumnIndexOrThrow(android.provider.MediaStore.Video.VideoColumns._ID)));
                track.setDuration(cur.getString(cur.getColumnIndexOrThrow(android.provider.MediaStore.Video.VideoColumns.DURATION)));

                trackList.add(track);
                cur.moveToNext();
            }
            cur.close();

        }

        sortOrder = MediaStore.Video.Media.DISPLAY_NAME + " ASC";

        // Internal-volume entries are appended after all external ones.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Video track = new Video();
                track.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Video.VideoColumns.TITLE)));
                track.setPath(cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Video.VideoColumns.DATA)));
                track.setParentPath(getParentDirPath(track.getPath()));
                track.setParentFolder(getParentDir(track.getPath()));
                track.setId(cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Video.VideoColumns._ID)));
                track.setDuration(cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Video.VideoColumns.DURATION)));
                trackList.add(track);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return trackList;
    }

    /**
     * Cuts off the last path segment, ignoring one trailing separator. "/sdcard/Movies/a.mp4"
     * finds '/' at index 14 and gives "/sdcard/Movies". "/sdcard/Movies/" searches from index 13,
     * finds index 7 and gives "/sdcard". A path with no separator gives index −1, and substring
     * throws.
     */
    public static String getParentDirPath(String _path) {
        boolean endsWithSlash;
        String _outPath;
        endsWithSlash = _path.endsWith(File.separator);
        _outPath = _path.substring(0, _path.lastIndexOf(File.separatorChar, endsWithSlash ? _path.length() - 2 : _path.length() - 1));
        return _outPath;
    }

    /**
     * For "/sdcard/Movies/a.mp4" this returns "Movies". A path with no parent makes getParentFile
     * return null, and getName then throws NullPointerException.
     */
    public static String getParentDir(String _path) {
        File file = new File(_path);
        return file.getParentFile().getName();
    }

}
