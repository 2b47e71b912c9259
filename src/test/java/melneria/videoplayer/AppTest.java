/*
 * Drives the real activities under Robolectric against a test MediaStore provider and the recent
 * database, checking what each screen shows and which intent a tap starts. Videos are added before
 * the launcher starts, since the screens read MediaStore while starting. startOnFolders waits for
 * the folder list, and click idles the main looper so fragment transactions have run before the
 * checks. pathPlayed reads a started player intent the same way PlayerActivity does.
 */
package melneria.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import melneria.videoplayer.adapter.SystemMediaQuery;
import melneria.videoplayer.database.DatabaseHelper;
import melneria.videoplayer.fragments.FolderFragment;
import melneria.videoplayer.fragments.RecentFragments;
import melneria.videoplayer.fragments.VideosFragment;

/** The app's screens from their start: the launcher, Folders, Videos, Recent, the player and ListActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Registered before every test, since the launcher's first screen queries the media authority
     * as it starts.
     */
    @Before
    public void mediaStore() {
        Screen.registerMediaStore();
    }

    /**
     * setup runs create, start and resume. The Folders list gets its adapter only after loading,
     * so this polls for the adapter rather than idling once.
     */
    static Main2Activity startOnFolders() throws Exception {
        final Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        Screen.idleUntil(() -> ((ListView) activity.findViewById(R.id.listview_folders)).getAdapter() != null);
        return activity;
    }

    private static Fragment shown(Main2Activity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flyt_show_frag);
    }

    /**
     * Fragment commits are asynchronous, so the looper is idled before the caller checks which
     * fragment is shown.
     */
    private static void click(Main2Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsOnFoldersAndTheButtonsSwitchScreens() throws Exception {
        Main2Activity activity = startOnFolders();
        assertTrue(shown(activity) instanceof FolderFragment);
        click(activity, R.id.btn_videos);
        assertTrue(shown(activity) instanceof VideosFragment);
        click(activity, R.id.btn_recent);
        assertTrue(shown(activity) instanceof RecentFragments);
        click(activity, R.id.btn_folders);
        assertTrue(shown(activity) instanceof FolderFragment);
    }

    /**
     * The internal video is added first yet its folder is listed last, and Movies, holding two
     * videos, comes before DCIM although DCIM sorts first by name.
     */
    @Test
    public void foldersGroupVideosByParentFolderExternalFirst() throws Exception {
        Screen.addVideo("internal", "/system/media/Tones/d.mp4", 1000);
        Screen.addVideo("external", "/sdcard/Movies/a.mp4", 1000);
        Screen.addVideo("external", "/sdcard/DCIM/b.mp4", 1000);
        Screen.addVideo("external", "/sdcard/Movies/c.mp4", 1000);
        Main2Activity activity = startOnFolders();
        assertEquals("Movies|2  Videos|DCIM|1  Videos|Tones|1  Videos|", Screen.text(activity.findViewById(R.id.listview_folders)));
        // Every cursor SystemMediaQuery opened must be closed by the time the list shows.
        assertEquals(0, Screen.cursorsLeftOpenBy(SystemMediaQuery.class));
    }

    @Test
    public void allVideosShowTitleAndMinutesAndATapIsTheNewestRecentOnce() throws Exception {
        Screen.addVideo("external", "/sdcard/Movies/a.mp4", 3725000);
        Screen.addVideo("external", "/sdcard/Movies/b.mp4", 65000);
        Main2Activity activity = startOnFolders();
        click(activity, R.id.btn_videos);
        ListView videos = activity.findViewById(R.id.listview_video);
        // 3725000 ms is 62 min 5 s and 65000 ms is 1 min 5 s; this list writes total minutes,
        // padded to two digits, with no hours field.
        assertEquals("a.mp4|62:05|b.mp4|01:05|", Screen.text(videos));

        shadowOf(videos).performItemClick(0);
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals("video_folder", played.getAction());
        assertEquals("/sdcard/Movies/a.mp4", pathPlayed(played));
        // Playing a, then b, then a again leaves two rows: the repeat tap moves a to the newest
        // slot, the end of getAllRecent's oldest-first list, rather than adding a row.
        shadowOf(videos).performItemClick(1);
        shadowOf(videos).performItemClick(0);
        ArrayList<Video> recent = new DatabaseHelper(activity).getAllRecent();
        assertEquals(2, recent.size());
        assertEquals("/sdcard/Movies/a.mp4", recent.get(1).getPath());
        assertEquals("62:05", recent.get(1).getDuration());
    }

    @Test
    public void recentShowsNewestFirstAndPlaysFromThatList() throws Exception {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.addRecent("/sdcard/a.mp4", "a.mp4", "00:01");
        db.addRecent("/sdcard/b.mp4", "b.mp4", "00:02");
        Main2Activity activity = startOnFolders();
        click(activity, R.id.btn_recent);
        ListView recent = activity.findViewById(R.id.listview_recent);
        // The table returns rows oldest first, so the screen reverses them. A tap on row 1 plays
        // a, which shows the play list follows the shown order.
        assertEquals("b.mp4|00:02|a.mp4|00:01|", Screen.text(recent));
        shadowOf(recent).performItemClick(1);
        assertEquals("/sdcard/a.mp4", pathPlayed(shadowOf(activity).getNextStartedActivity()));
        assertEquals(0, Screen.cursorsLeftOpenBy(DatabaseHelper.class));
    }

    @Test
    public void listActivityShowsTheFolderAtItsPosition() throws Exception {
        Screen.addVideo("external", "/sdcard/Movies/a.mp4", 65000);
        Screen.addVideo("external", "/sdcard/DCIM/b.mp4", 7000);
        // startOnFolders fills FolderFragment.folderList, which ListActivity indexes with the
        // position extra; position 1 is DCIM here.
        startOnFolders();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class).putExtra("position", 1);
        ListActivity activity = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DCIM|", Screen.text(activity.findViewById(R.id.title)));
        // This list shows the title without its extension and 7000 ms as 0:07, unlike the Videos
        // screen's padded minutes.
        assertEquals("b|0:07|", Screen.text(activity.findViewById(R.id.rvList)));
    }

    @Test
    public void playerPlaysThePathAtPositionAndStepsThroughTheList() {
        ArrayList<Video> list = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            Video video = new Video();
            video.setPath("/sdcard/" + name + ".mp4");
            list.add(video);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARRAYLIST", list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .setAction("video_folder").putExtra("position", 1).putExtra("BUNDLE", bundle);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        VideoView videoView = player.findViewById(R.id.video_view);
        assertEquals("/sdcard/b.mp4", shadowOf(videoView).getVideoPath());

        // MediaController's own previous and next buttons are looked up by their ids in the
        // android package.
        int next = player.getResources().getIdentifier("next", "id", "android");
        int previous = player.getResources().getIdentifier("prev", "id", "android");
        player.mediaController.findViewById(next).performClick();
        assertEquals("/sdcard/c.mp4", shadowOf(videoView).getVideoPath());
        // A second next at the last video keeps c, and two previous presses from c reach a.
        player.mediaController.findViewById(next).performClick();
        assertEquals("/sdcard/c.mp4", shadowOf(videoView).getVideoPath());
        player.mediaController.findViewById(previous).performClick();
        player.mediaController.findViewById(previous).performClick();
        assertEquals("/sdcard/a.mp4", shadowOf(videoView).getVideoPath());
    }

    /**
     * The default of -1 makes a missing position fail with an index exception instead of reading
     * the first video.
     */
    static String pathPlayed(Intent intent) {
        ArrayList<Video> list = (ArrayList<Video>) intent.getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
        return list.get(intent.getIntExtra("position", -1)).getPath();
    }
}
