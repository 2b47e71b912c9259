/*
 * Builds one folder of three real empty files in a temporary directory, registers each file with
 * the test MediaStore, and opens the folder from the Folders screen. That tap shows the folder's
 * RecyclerView and search box inside the launcher. shown and tap idle the main looper first so
 * filtered results and dialogs are in place. answerDelete walks the row menu, its delete item and
 * then the confirm dialog.
 */
package melneria.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import melneria.videoplayer.database.DatabaseHelper;

/** A folder's videos, opened from the Folders screen: list, search, play, info and delete. */
@RunWith(RobolectricTestRunner.class)
public class FolderVideosTest {
    /**
     * The durations 65000, 7000 and 3725000 ms as this list writes them: no hours field below an
     * hour and no padding on the leading figure.
     */
    private static final String ALL = "apple|1:05|banana|0:07|cherry|1:02:05|";

    /**
     * These are real files, so a delete can be checked on disk; JUnit removes the folder after
     * each test.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private File banana;
    private File cherry;
    private Main2Activity activity;
    private RecyclerView list;
    private SearchView search;

    @Before
    public void openTheMoviesFolder() throws Exception {
        Screen.registerMediaStore();
        File movies = storage.newFolder("Movies");
        File apple = new File(movies, "apple.mp4");
        banana = new File(movies, "banana.mp4");
        cherry = new File(movies, "cherry.mp4");
        long[] durations = {65000, 7000, 3725000};
        File[] files = {apple, banana, cherry};
        for (int i = 0; i < files.length; i++) {
            assertTrue(files[i].createNewFile());
            Screen.addVideo("external", files[i].getPath(), durations[i]);
        }
        activity = AppTest.startOnFolders();
        // The temporary directory holds the only folder with videos, so row 0 is Movies.
        shadowOf((ListView) activity.findViewById(R.id.listview_folders)).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.rvList);
        search = activity.findViewById(R.id.search);
    }

    private String shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return Screen.text(list);
    }

    private void tap(int row, int viewId) {
        shown();
        list.getChildAt(row).findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answerDelete(int row, int button) {
        tap(row, R.id.opmenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheFolderNameAndItsVideosWithDurations() {
        assertEquals("Movies|", Screen.text(activity.findViewById(R.id.title)));
        assertEquals(ALL, shown());
    }

    @Test
    public void searchNarrowsTitlesAndEmptyTextOrClosingShowsAll() {
        search.setIconified(false);
        // Matching ignores case: AN picks banana only, as neither apple nor cherry contains "an".
        search.setQuery("AN", false);
        assertEquals("banana|0:07|", shown());
        search.setQuery("", false);
        assertEquals(ALL, shown());
        search.setQuery("ch", false);
        // Closing the search view restores the full list even with ch still typed.
        search.setIconified(true);
        assertEquals(ALL, shown());
    }

    @Test
    public void aTapAfterASearchPlaysThatVideoAndRecordsItOnce() {
        search.setQuery("ch", false);
        // Row 0 of the filtered list is cherry and cherry is played, so the play position refers
        // to the filtered list, not the folder's order.
        tap(0, R.id.cardView);
        assertEquals(cherry.getPath(), AppTest.pathPlayed(shadowOf(activity).getNextStartedActivity()));
        // A second tap still leaves one recent row, stored with the minutes text 62:05 rather than
        // the row's 1:02:05.
        tap(0, R.id.cardView);
        ArrayList<Video> recent = new DatabaseHelper(activity).getAllRecent();
        assertEquals(1, recent.size());
        assertEquals(cherry.getPath(), recent.get(0).getPath());
        assertEquals("62:05", recent.get(0).getDuration());
    }

    @Test
    public void infoShowsNameAndPath() {
        tap(1, R.id.opmenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.info).performClick();
        assertEquals("Video Name :banana\nVideo Path   :" + banana.getPath(),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void deleteRemovesRowFileAndListEntryOnlyOnYes() {
        // Answering no keeps both the row and the file.
        answerDelete(1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(ALL, shown());
        assertTrue(banana.exists());

        answerDelete(1, DialogInterface.BUTTON_POSITIVE);
        assertFalse(banana.exists());
        Cursor rows = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Video.Media.DATA + "=?", new String[]{banana.getPath()}, null);
        assertEquals(0, rows.getCount());
        rows.close();
        // Re-running the filter rebuilds the rows from the folder's list, so this checks that
        // banana left that list too, not only the shown rows.
        search.setQuery("a", false);
        search.setQuery("", false);
        assertEquals("apple|1:05|cherry|1:02:05|", shown());
    }
}
