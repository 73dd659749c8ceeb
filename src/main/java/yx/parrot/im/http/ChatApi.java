package yx.parrot.im.http;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-memory caches of the chat screens: decoded bitmaps and raw file bytes (sized to a share of
 * the heap), drawables of resources, and small text values keyed by string (group names, message
 * times, file metadata). Dropped on low memory.
 */
public final class ChatApi {

    private static final ChatApi INSTANCE = new ChatApi();

    private final LruCache<String, Bitmap> bitmaps;
    private final LruCache<String, byte[]> bytes;
    private final Map<Integer, BitmapDrawable> drawables = new ConcurrentHashMap<>();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    private ChatApi() {
        int max = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        bitmaps = new LruCache<String, Bitmap>(max) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        bytes = new LruCache<String, byte[]>(max / 2) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                return value.length;
            }
        };
    }

    public static ChatApi getInstance() {
        return INSTANCE;
    }

    // ---- bitmaps

    public Bitmap getBitmap(String key) {
        Bitmap b = key == null ? null : bitmaps.get(key);
        if (b != null && b.isRecycled()) {
            bitmaps.remove(key);
            return null;
        }
        return b;
    }

    public void putBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            bitmaps.put(key, bitmap);
        }
    }

    public Bitmap getCachedBitmap(String path) {
        return getBitmap(path);
    }

    public void cacheBitmap(String path, Bitmap bitmap) {
        putBitmap(path, bitmap);
    }

    /** The key of a bitmap decoded at a size. */
    public String buildSizedKey(String path, int width, int height) {
        return path + "#" + width + "x" + height;
    }

    // ---- bytes

    public byte[] getBytes(String path) {
        return path == null ? null : bytes.get(path);
    }

    public void putBytes(String path, byte[] data) {
        if (path != null && data != null) {
            bytes.put(path, data);
        }
    }

    // ---- drawables

    public Drawable getDrawable(int resId) {
        return drawables.get(resId);
    }

    public void putDrawable(int resId, BitmapDrawable drawable) {
        if (drawable != null) {
            drawables.put(resId, drawable);
        }
    }

    /** What a missing picture shows: a light grey ground. */
    public Drawable getDefaultDrawable() {
        return new ColorDrawable(0xFFE0E0E0);
    }

    // ---- values

    public void put(String key, String value) {
        values.put(key, value == null ? "" : value);
    }

    public void putValue(String key, String value) {
        put(key, value);
    }

    public void saveValue(String key, String value) {
        put(key, value);
    }


    /** Keeps a downloaded file's metadata under its file key. */
    public void update(String fileKey, Object metadata) {
        if (fileKey != null && metadata != null) {
            put(fileKey, String.valueOf(metadata));
        }
    }

    // ---- memory

    public void clearCache() {
        bitmaps.evictAll();
        bytes.evictAll();
        drawables.clear();
    }

    /** Drops what may be stale after the app comes back (decoded pictures stay). */
    public void refresh() {
        bytes.evictAll();
    }
}
