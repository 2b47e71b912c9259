/*
 * Keeps a small SQLite table of recently played videos, each row holding a title, path and
 * duration as text under an autoincrement id. SQLiteOpenHelper calls onCreate the first time the
 * database is opened and onUpgrade when the version rises. Callers insert with addRecent, read
 * every row back as Video objects with getAllRecent, and remove rows by path with deleteRecent.
 * addRecent reads the whole table first so it can trim it before inserting.
 */
package melneria.videoplayer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import melneria.videoplayer.Video;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Set only by the else branch of addRecent; the other methods work on local handles from
     * getWritableDatabase or getReadableDatabase.
     */
    private SQLiteDatabase db;

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    public static String DATABASE_NAME = "recent_db";

    // Table Names
    private static final String TABLE_RECENT = "recent";
    // Common column names
    private static final String KEY_ID = "id";

    // Recent table - column names
    private static final String VIDEO_TITLE = "video_title";
    private static final String VIDEO_PATH = "video_path";
    private static final String VIDEO_DURATION = "video_duration";

    // Recent table create statement
    private static final String CREATE_TABLE_RECENT = "CREATE TABLE " + TABLE_RECENT
            + "("+KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
           +VIDEO_TITLE+" TEXT, "
            + VIDEO_PATH + " TEXT, "
          + VIDEO_DURATION + " TEXT );";



    public DatabaseHelper(Context context)
    {
        // Only registers name and version; the file and table are created lazily on the first
        // getReadableDatabase or getWritableDatabase call, which triggers onCreate.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.d("table", CREATE_TABLE_RECENT);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        sqLiteDatabase.execSQL(CREATE_TABLE_RECENT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS 'recent'");
        // Create new table
        onCreate(db);
    }

    public long addRecent(String path,String title, String duration)
    {
        ArrayList<Video> arrayList = getAllRecent();
        // The row count picks the branch. With 10 rows, the path of the first row the unordered
        // SELECT returns is deleted, so the table is back to 10 rows after the insert.
        if(arrayList.size()>=10)
        {
            // keep at most 10 entries: drop the oldest before inserting
            Log.d("Size", String.valueOf(arrayList.size()));
            deleteRecent(arrayList.get(0).getPath());
             SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(VIDEO_TITLE, title);
        values.put(VIDEO_PATH, path);
        values.put(VIDEO_DURATION, duration);

        // insert returns the new row id, or -1 when the insert fails.
        return db.insert(TABLE_RECENT, null, values);
        }
        else {
            db = this.getWritableDatabase();
            //2nd argument is string containing nullColumnHack
            ContentValues values = new ContentValues();

            values.put(VIDEO_TITLE, title);
            values.put(VIDEO_PATH, path);
            values.put(VIDEO_DURATION, duration);

            return db.insert(TABLE_RECENT, null, values);
        }
    }






    public  ArrayList<Video> getAllRecent() {
        ArrayList<Video> arrayList=new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_RECENT;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // moveToFirst is false on an empty table, so an empty list comes back.
        if (c.moveToFirst()) {
            do {
                Video video=new Video();
                video.setTitle(c.getString(c.getColumnIndex(VIDEO_TITLE)));
                video.setPath(c.getString(c.getColumnIndex(VIDEO_PATH)));
                video.setDuration(c.getString(c.getColumnIndex(VIDEO_DURATION)));
                arrayList.add(video);


            } while (c.moveToNext());
        }
        c.close();
     return arrayList;
    }


    public void deleteRecent(String path) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Every row whose path equals the argument goes, so duplicates of one path are removed
        // together; the path is bound to the ? placeholder.
        db.delete(TABLE_RECENT,  VIDEO_PATH + " = ?",
                new String[] { path });

    }
}
