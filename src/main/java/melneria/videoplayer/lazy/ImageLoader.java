package melneria.videoplayer.lazy;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import melneria.videoplayer.R;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads MediaStore video thumbnails off the main thread and keeps the last ones in memory.
 */
public class ImageLoader {
    private final ContentResolver contentResolver;
    private final LruCache<String, Bitmap> memoryCache;
    private final int thumbnailKind;
    // the id each view should show last, so a recycled row does not get an older row's image
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    // shared by every loader: each AdapterList makes its own, and a pool of its own would outlive it
    private static final ExecutorService executorService = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @param cacheSize how many thumbnails stay in memory
     * @param micro     micro (96x96) thumbnails when true, mini (512x384) ones when false
     */
    public ImageLoader(Context context, int cacheSize, boolean micro) {
        contentResolver = context.getContentResolver();
        memoryCache = new LruCache<>(cacheSize);
        thumbnailKind = micro ? MediaStore.Video.Thumbnails.MICRO_KIND : MediaStore.Video.Thumbnails.MINI_KIND;
    }

    /**
     * Shows the thumbnail of the MediaStore video with this id; the preview image stays until it
     * has loaded, and when the device has none.
     */
    public void DisplayImage(final String id, final ImageView imageView) {
        imageViews.put(imageView, id);
        Bitmap cached = memoryCache.get(id);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageResource(R.drawable.ic_preview);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, Long.parseLong(id), thumbnailKind, null);
                if (bitmap == null) {
                    return;
                }
                memoryCache.put(id, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
