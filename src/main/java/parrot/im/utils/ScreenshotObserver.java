package parrot.im.utils;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import yx.parrot.im.mainview.ShanliaoApplication;

/**
 * Watches the media store for new pictures whose path looks like a screenshot, so a secured chat
 * can tell the other side that a screenshot was taken. Registered by the chat while it is in
 * front.
 */
public class ScreenshotObserver extends ContentObserver {

    /** Told about each new screenshot. */
    public interface Listener {
        void onScreenshotTaken(Uri imagePath);
    }

    private static final long MIN_INTERVAL_MS = 1500L;

    /** How new a picture must be to count, as the media store dates pictures in seconds. */
    private static final long RECENT_MS = 10000L;

    private final Listener listener;
    private long lastNotified;
    private Uri lastUri;

    public ScreenshotObserver(Listener listener) {
        super(new Handler(Looper.getMainLooper()));
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (listener == null) {
            return;
        }
        // Only a new picture that is a screenshot counts: the change names the media store's
        // pictures (or nothing), so the newest picture's name and folder tell. The media store
        // reports one event per insert and often repeats it, so repeats within the interval are
        // dropped.
        long now = System.currentTimeMillis();
        if (now - lastNotified < MIN_INTERVAL_MS
                || !isNewScreenshot(uri == null ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : uri, now)) {
            return;
        }
        lastNotified = now;
        lastUri = uri;
        listener.onScreenshotTaken(uri);
    }

    /** Whether the newest picture under uri came in the last seconds, named or filed as a screenshot. */
    private static boolean isNewScreenshot(Uri uri, long now) {
        String[] columns = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = ShanliaoApplication.getSharedContext().getContentResolver().query(uri, columns,
                null, null, MediaStore.Images.Media._ID + " DESC")) {
            return cursor != null && cursor.moveToFirst()
                    && (cursor.getString(0) + "/" + cursor.getString(1)).toLowerCase().contains("screenshot")
                    && now - cursor.getLong(2) * 1000L < RECENT_MS;
        } catch (SecurityException e) {
            // without the storage permission the pictures can't be read
            return false;
        }
    }
}
