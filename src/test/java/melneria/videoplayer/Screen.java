package melneria.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.io.File;
import java.util.concurrent.Callable;

import mediastore.MediaStoreProvider;

/**
 * What the start and the tests share: the MediaStore stand-in, waiting for the screen, and reading it.
 */
class Screen {

    static MediaStoreProvider registerMediaStore() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Adds a video row to the MediaStore stand-in, as the device's scanner would. */
    static void addVideo(String volume, String path, long durationMs) {
        String name = new File(path).getName();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.TITLE, name.substring(0, name.lastIndexOf('.')));
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.SIZE, 1048576);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.getContentUri(volume), values);
    }

    /** Runs the main looper until done is true, giving background work up to five seconds. */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many cursors that the class opened are still open, as Robolectric's CloseGuard sees them. */
    static int cursorsLeftOpenBy(Class<?> opener) {
        int open = 0;
        for (Throwable site : ShadowCloseGuard.getErrors()) {
            for (StackTraceElement frame : site.getStackTrace()) {
                if (frame.getClassName().equals(opener.getName()) && String.valueOf(site.getMessage()).contains("Cursor")) {
                    open++;
                    break;
                }
            }
        }
        return open;
    }

    /** The shown texts of a view tree, in order, each followed by '|'. */
    static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
