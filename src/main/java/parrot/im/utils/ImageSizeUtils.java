package parrot.im.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.app.chat.message.model.content.GameInfo;
import com.app.core.base.common.model.media.Dimension;
import com.lanvevo.android.util.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import yx.parrot.im.chat.ChatActivity;
import yx.parrot.im.chat.ChatMessage;

/**
 * Sizes of chat pictures: how big a picture's row is drawn, the picture's own size and
 * rotation, decoding, and the file path behind a picked picture's Uri.
 */
public final class ImageSizeUtils {

    private ImageSizeUtils() {
    }

    // ---- display sizes

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }

    /** The widest a picture is drawn in a chat row: half the screen. */
    public static int getMaxImageWidth() {
        return getScreenWidth() / 2;
    }

    public static int getMaxImageHeight() {
        return getScreenWidth() / 2;
    }

    public static int getMaxWidth() {
        return getMaxImageWidth();
    }

    public static int getMaxHeight() {
        return getMaxImageHeight();
    }

    /** The map shown in a location row: 3:2 at the picture width. */
    public static int getMapWidth() {
        return getMaxImageWidth();
    }

    public static int getMapHeight() {
        return getMaxImageWidth() * 2 / 3;
    }

    /**
     * Sets the layout size for a picture of width x height: scaled down to fit maxWidth x
     * maxHeight, and up to at least minWidth x minHeight, keeping its shape. Without a size the
     * minimum is used.
     */
    public static void fitImageSize(int width, int height, int minWidth, int minHeight, int maxWidth, int maxHeight,
                                    ViewGroup.LayoutParams params) {
        if (params == null) {
            return;
        }
        if (width <= 0 || height <= 0) {
            params.width = minWidth;
            params.height = minHeight;
            return;
        }
        float scale = Math.min(1f, Math.min(maxWidth / (float) width, maxHeight / (float) height));
        float w = width * scale;
        float h = height * scale;
        if (w < minWidth && h < minHeight) {
            float up = Math.min(minWidth / w, minHeight / h);
            w *= up;
            h *= up;
        }
        params.width = Math.max(1, Math.round(w));
        params.height = Math.max(1, Math.round(h));
    }

    public static void fitGifSize(int width, int height, int minWidth, int minHeight, int maxWidth, int maxHeight,
                                  ViewGroup.LayoutParams params) {
        fitImageSize(width, height, minWidth, minHeight, maxWidth, maxHeight, params);
    }

    public static void fitLayoutSize(int width, int height, int minWidth, int minHeight, int maxWidth, int maxHeight,
                                     ViewGroup.LayoutParams params) {
        fitImageSize(width, height, minWidth, minHeight, maxWidth, maxHeight, params);
    }

    public static void resizeImage(int width, int height, int minWidth, int minHeight, int maxWidth, int maxHeight,
                                   ViewGroup.LayoutParams params) {
        fitImageSize(width, height, minWidth, minHeight, maxWidth, maxHeight, params);
    }

    public static void resizeGif(int width, int height, int minWidth, int minHeight, int maxWidth, int maxHeight,
                                 ViewGroup.LayoutParams params) {
        fitImageSize(width, height, minWidth, minHeight, maxWidth, maxHeight, params);
    }

    // ---- a picture's size, rotation and decoding

    /** The rotation in degrees that the file's EXIF data asks for. */
    public static int getOrientation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /** The bitmap turned upright as the file's EXIF data says. */
    public static Bitmap correctOrientation(Bitmap bitmap, String path) {
        int degrees = path == null ? 0 : getOrientation(path);
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap adjustBitmap(Bitmap bitmap, String path) {
        return correctOrientation(bitmap, path);
    }

    public static Bitmap fixOrientation(Bitmap bitmap, String path) {
        return correctOrientation(bitmap, path);
    }

    public static Bitmap normalize(Bitmap bitmap, String path) {
        return correctOrientation(bitmap, path);
    }

    public static Bitmap decode(byte[] data, int offset, int length) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, offset, length);
    }

    public static Bitmap decodeBitmap(byte[] data, int offset, int length) {
        return decode(data, offset, length);
    }

    /** The picture's width and height, turned as it is shown. */
    private static Dimension sizeOf(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int degrees = getOrientation(path);
        return degrees == 90 || degrees == 270 ? new Dimension(options.outHeight, options.outWidth)
                : new Dimension(options.outWidth, options.outHeight);
    }

    /** Gives the message the size of the picture at path, and the picture as its local preview (the thumbnail). */
    public static void applyImageInfo(String path, ChatMessage message) {
        message.setDraftText(path);
        Dimension size = sizeOf(path);
        if (size.isValid()) {
            message.setQuote(size);
        }
    }

    public static void applyImageSize(String path, ChatMessage message) {
        applyImageInfo(path, message);
    }

    public static void fillImageSize(String path, ChatMessage message) {
        applyImageInfo(path, message);
    }

    /** A GIF always goes out as it is; other pictures only when the original was chosen. */
    public static boolean checkOriginal(boolean original, String path) {
        return original || (path != null && path.toLowerCase().endsWith(".gif"));
    }

    public static boolean resolveOriginal(boolean original, String path) {
        return checkOriginal(original, path);
    }

    public static boolean shouldCompress(boolean original, String path) {
        return checkOriginal(original, path);
    }

    // ---- sending

    /**
     * Sends the picture at path in the chat with the app it came from; the album's "-original" mark, stripped, sends it
     * at full size. The chat adds its row on the main thread, where its list is laid out: a share's pictures come here
     * from a worker (ChatActivity.sendImages).
     */
    public static void sendImage(final String path, final ChatActivity activity, final GameInfo gameInfo) {
        final boolean original = path.endsWith("-original");
        ThreadUtils.runOnUiThread(() -> activity.sendImage(original ? path.substring(0, path.length() - "-original".length()) : path, original, gameInfo));
    }

    public static void processImage(String path, ChatActivity activity, GameInfo gameInfo) {
        sendImage(path, activity, gameInfo);
    }

    // ---- placeholders and thumbnails

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public static Bitmap getVideoPlaceholder(Context context) {
        return solid(Color.rgb(0x33, 0x33, 0x33));
    }

    public static Bitmap getVideoErrorBitmap(Context context) {
        return solid(Color.rgb(0x66, 0x33, 0x33));
    }

    @SuppressWarnings("deprecation")
    public static Bitmap getVideoThumbnail(Context context, long videoId) {
        return MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), videoId,
                MediaStore.Video.Thumbnails.MINI_KIND, null);
    }

    public static Bitmap decodeThumbnail(Context context, Uri uri) {
        String path = getPathFromUri(context, uri);
        return path == null ? null : ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
    }

    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    // ---- paths

    /** The file path behind a content or file Uri, or the Uri's path. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("yx.parrot.im.provider".equals(uri.getAuthority()) && uri.getPathSegments().size() > 1) {
            // the app's own file provider (res/xml/file_paths): the first segment names the folder
            List<String> segments = uri.getPathSegments();
            File root = "cache".equals(segments.get(0)) ? context.getCacheDir()
                    : "files".equals(segments.get(0)) ? context.getFilesDir() : Environment.getExternalStorageDirectory();
            File file = new File(root, TextUtils.join("/", segments.subList(1, segments.size())));
            try {
                return file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator) ? file.getPath() : null;
            } catch (IOException e) {
                return null;
            }
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // a provider without a data column: fall back to the Uri's own path
        }
        return uri.getPath();
    }

    public static String getFilePath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    public static String queryFilePath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    public static String getImagePath(Activity activity, Uri uri) {
        return getPathFromUri(activity, uri);
    }

    public static String getRealPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }
}
