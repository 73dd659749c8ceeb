package parrot.im.utils;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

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
        String path = uri == null ? "" : uri.toString().toLowerCase();
        // Only a change naming a picture counts; the media store reports one event per insert
        // and often repeats it, so repeats within the interval are dropped.
        boolean looksLikeScreenshot = uri == null || path.contains("screenshot") || path.contains("images/media");
        long now = System.currentTimeMillis();
        if (!looksLikeScreenshot || now - lastNotified < MIN_INTERVAL_MS) {
            return;
        }
        lastNotified = now;
        lastUri = uri;
        listener.onScreenshotTaken(uri);
    }
}
