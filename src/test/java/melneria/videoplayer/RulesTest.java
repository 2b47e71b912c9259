/*
 * Checks the pieces the screens rely on directly, without starting any activity: DatabaseHelper's
 * recent table, SystemMediaQuery's path helpers and Utilities' timer text.
 */
package melneria.videoplayer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import melneria.videoplayer.adapter.SystemMediaQuery;
import melneria.videoplayer.adapter.Utilities;
import melneria.videoplayer.database.DatabaseHelper;

/** The rules the screens rest on: the recent table's trim, parent folders and the duration text. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void recentKeepsTenDroppingTheOldestAndDeleteRemovesEveryRowOfAPath() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // The table itself keeps duplicates as separate rows, and deleteRecent removes every row
        // with the path.
        db.addRecent("/sdcard/twice.mp4", "twice", "00:01");
        db.addRecent("/sdcard/twice.mp4", "twice", "00:01");
        db.deleteRecent("/sdcard/twice.mp4");
        assertEquals(0, db.getAllRecent().size());

        // Eleven adds leave ten: 0.mp4, the oldest, is dropped, and the rest come back oldest
        // first.
        for (int i = 0; i < 11; i++) {
            db.addRecent("/sdcard/" + i + ".mp4", "v" + i, "00:0" + i);
        }
        ArrayList<Video> recent = db.getAllRecent();
        assertEquals(10, recent.size());
        assertEquals("/sdcard/1.mp4", recent.get(0).getPath());
        assertEquals("/sdcard/10.mp4", recent.get(9).getPath());
    }

    @Test
    public void parentFolderOfAFileOrAFolder() {
        assertEquals("/storage/Movies", SystemMediaQuery.getParentDirPath("/storage/Movies/a.mp4"));
        // A trailing slash names the folder itself, so its parent is returned.
        assertEquals("/storage", SystemMediaQuery.getParentDirPath("/storage/Movies/"));
        assertEquals("Movies", SystemMediaQuery.getParentDir("/storage/Movies/a.mp4"));
    }

    @Test
    public void timerPadsMinutesOnlyBehindHours() {
        Utilities utilities = new Utilities();
        // 3725000 ms is 1 h 2 min 5 s; 75000 ms has no hours, so its minutes stay unpadded.
        assertEquals("1:02:05", utilities.milliSecondsToTimer(3725000));
        assertEquals("1:15", utilities.milliSecondsToTimer(75000));
    }
}
