package yx.parrot.im.chat;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The grey images shown where a chat picture has not loaded yet, and the test for a media key
 * that is still a local placeholder (a file path, not yet uploaded).
 */
public final class ChatPlaceholders {

    private static final int SIZE = 64;
    private static Bitmap placeholder;
    private static Bitmap preview;

    /** Received pictures show a placeholder while they load. */
    private static volatile boolean enabled = true;

    private ChatPlaceholders() {
    }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public static synchronized Bitmap getPlaceholder() {
        if (placeholder == null) {
            placeholder = solid(Color.rgb(0xdd, 0xdd, 0xdd));
        }
        return placeholder;
    }

    public static Bitmap getDefaultBitmap() {
        return getPlaceholder();
    }

    public static Bitmap getPlaceholderBitmap() {
        return getPlaceholder();
    }

    public static Bitmap getPinAttachmentHolderBitmap() {
        return getPlaceholder();
    }

    /** The darker image behind a photo that opens full screen. */
    public static synchronized Bitmap getPreviewPlaceholder() {
        if (preview == null) {
            preview = solid(Color.rgb(0x33, 0x33, 0x33));
        }
        return preview;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** A key that is a path on this device. */
    public static boolean isLocalFile(String key) {
        return key != null && (key.startsWith("/") || key.startsWith("file://"));
    }

    /** A media key that is still the local placeholder of an upload. */
    public static boolean isPlaceholder(String key) {
        return key == null || key.isEmpty() || isLocalFile(key);
    }
}
