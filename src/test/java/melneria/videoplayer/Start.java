package melneria.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import mediastore.MediaStoreProvider;

/**
 * Starts the app as a user would, on the videos below -Dvideos (an empty store without it):
 * mvn -B test -Dtest=Start -Dvideos=/path/to/folder
 * Prints what the screen shows and writes a picture of it to target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MediaStoreProvider mediaStore = Screen.registerMediaStore();
        if (System.getProperty("videos") != null) {
            mediaStore.scan(new File(System.getProperty("videos")));
        }
        final Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        Screen.idleUntil(() -> ((ListView) activity.findViewById(R.id.listview_folders)).getAdapter() != null);
        // let the rows' slide-in animation finish
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View screen = activity.getWindow().getDecorView();
        System.out.println("The screen shows: " + Screen.text(screen));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screens/start.png");
    }
}
