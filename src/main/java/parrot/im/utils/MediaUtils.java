/*
 * Fills in metadata for picked images and videos, and looks up MediaStore entries for video files.
 * processImageItem decodes a small preview, stores it in the disk cache and registers the item
 * with the photo selector. queryVideoUri turns a file path into a content URI, and runs a media
 * scan when no row exists yet. loadVideoItem builds a MediaItem from a video content URI, using
 * VideoUtils for duration, size and dimensions and the thumbnails table for a preview path. When a
 * query throws, both lookups show a storage permission toast on the main thread.
 */
package parrot.im.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.core.base.bridge.api.util.ResultCallback;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.cache.bitmap.BitmapDecoder;
import com.lanvevo.android.media.MediaItem;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.util.ThreadUtils;

import java.util.Iterator;

import yx.parrot.im.R;
import yx.parrot.im.chat.photo.ImageThumbnailAdapter;
import yx.parrot.im.chat.photo.PhotoSelector;
import yx.parrot.im.utils.bitmapfun.ImageCache;

public class MediaUtils {
    
    /**
     * Does nothing for null. Otherwise it reads the video size first, then, when a path exists,
     * decodes a bitmap sampled toward 160x160, corrects its orientation and caches it under the
     * path's cache key. The item is registered with the selector at its position even when
     * decoding fails or the path is empty.
     */
    public static void processImageItem(MediaItem mediaItem) {
        if (mediaItem != null) {
            MediaViewUtils.readVideoSize(mediaItem);
            String path = mediaItem.getPath();
            if (!StringUtils.isEmpty(path)) {
                Bitmap bitmap = BitmapDecoder.decodeSampled(path, 160, 160);
                bitmap = ImageSizeUtils.correctOrientation(bitmap, path);
                if (bitmap != null) {
                    ImageCache.getInstance().addBitmapToDiskCache(AvatarUtils.getCacheKey(path), bitmap);
                    // The size is estimated only when no width is known yet, as three times the
                    // sampled bitmap: a 160x120 decode gives 480x360. A width that is already
                    // positive is kept.
                    if (mediaItem.getWidth() <= 0) {
                        mediaItem.setWidth(bitmap.getWidth() * 3);
                        mediaItem.setHeight(bitmap.getHeight() * 3);
                    }
                }
            }
            PhotoSelector.getInstance().putEntry(mediaItem.getPosition(), mediaItem);
        }
    }

    /**
     * The result arrives through callback at once when the row is found, or later from the scanner
     * callback otherwise. Nothing is delivered when the query returns a null cursor or throws.
     */
    public static void queryVideoUri(final Context context, String filePath, final ResultCallback<Uri> callback) {
        Cursor cursor = null;
        Uri uri = MediaStore.Video.Media.getContentUri("external");
        String[] projection = {MediaStore.Video.Media._ID};
        try {
            // The file path is bound as the LIKE pattern matched against the DATA column.
            cursor = context.getContentResolver().query(uri, projection, MediaStore.Video.Media.DATA + " LIKE ?", new String[]{filePath}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(projection[0]);
                    long id = cursor.getLong(index);
                    // The URI is built by appending the row id to the external video URI, so an id
                    // of 42 gives that URI followed by /42.
                    callback.onResult(Uri.parse(uri.toString() + "/" + id));
                } else {
                    // No row exists for this file yet, so the scanner indexes it and passes the
                    // resulting URI to the callback. That URI is null if the scan fails.
                    MediaScannerConnection.scanFile(context, new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, final Uri uri) {
                            callback.onResult(uri);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Posted to the main thread so the toast can be shown whichever thread ran the query.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(context, R.string.store_permission_hint);
                }
            });
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * Returns null when the cursor is null or any step throws. Only the first row of the content
     * query is read.
     */
    public static MediaItem loadVideoItem(final Context context, Uri uri) {
        Cursor cursor = null;
        MediaItem result = null;
        try {
            cursor = context.getContentResolver().query(uri, ImageThumbnailAdapter.VIDEO_PROJECTION, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // The first projected column is taken as the id, which is used both for the item
                // and for the thumbnail lookup.
                int id = cursor.getInt(0);
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                VideoUtils.VideoInfo videoInfo = null;
                // The Optional holds at most one VideoInfo, so the loop copies its fields at most
                // once. When extraction fails the set is empty, and duration, width, height and
                // size stay 0.
                Iterator<VideoUtils.VideoInfo> iterator = VideoUtils.extractVideoInfo(filePath).asSet().iterator();
                int duration = 0, width = 0, height = 0;
                long size = 0;
                while (iterator.hasNext()) {
                    videoInfo = iterator.next();
                    width = videoInfo.getWidth();
                    height = videoInfo.getHeight();
                    size = videoInfo.getSize();
                    duration = videoInfo.getDuration();
                }
                MediaItem mediaItem = new MediaItem(id);
                // thumbnail
                String[] projection = new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
                // Thumbnails are looked up by video id. When no thumbnail row exists, the
                // thumbnail path is left unset.
                Cursor videoCursor = context.getContentResolver().query(
                        MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                        MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                        new String[]{String.valueOf(id)}, null);
                if (videoCursor != null) {
                    if (videoCursor.moveToFirst()) {
                        String path = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                        mediaItem.setThumbnailPath(path);
                    }
                    // Closed here because the finally block only handles the outer cursor.
                    videoCursor.close();
                }
                mediaItem.setDuration(duration);
                mediaItem.setSize(size);
                mediaItem.setPath(filePath);
                // The path and the original path both start as the same file path.
                mediaItem.setOriginalPath(filePath);
                mediaItem.setWidth(width);
                mediaItem.setHeight(height);
                result = mediaItem;
            }
        } catch (Exception e) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(context, R.string.store_permission_hint);
                }
            });
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
