package parrot.im.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.chat.photo.MediaBean;
import yx.parrot.im.chat.photo.MediaType;

/**
 * Reads the device's pictures and videos from the media store, newest first, a page at a time.
 */
public final class MediaQueryUtils {

    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.SIZE
    };

    private static final String[] VIDEO_PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.SIZE
    };

    private MediaQueryUtils() {
    }

    /**
     * Images matching selection. With paging, page pageIndex (from 1) of pageSize rows, or with
     * refresh every row up to the end of that page; without paging, all of them.
     */
    public static List<MediaBean> queryImages(Context context, String selection, String[] args,
                                              int pageIndex, int pageSize, boolean paging, boolean refresh) {
        return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, selection, args,
                pageIndex, pageSize, paging, refresh, MediaType.IMAGE);
    }

    /** Videos, paged as queryImages pages. */
    public static List<MediaBean> queryVideos(Context context, String selection, String[] args,
                                              int pageIndex, int pageSize, boolean paging, boolean refresh) {
        return query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, selection, args,
                pageIndex, pageSize, paging, refresh, MediaType.VIDEO);
    }

    private static List<MediaBean> query(Context context, Uri uri, String[] projection, String selection, String[] args,
                                         int pageIndex, int pageSize, boolean paging, boolean refresh, MediaType type) {
        int limit = -1;
        int offset = 0;
        if (paging) {
            limit = refresh ? pageIndex * pageSize : pageSize;
            offset = refresh ? 0 : (pageIndex - 1) * pageSize;
        }
        String order = MediaStore.MediaColumns.DATE_ADDED + " DESC";
        Cursor cursor;
        ContentResolver resolver = context.getContentResolver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bundle queryArgs = new Bundle();
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args);
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, order);
            if (limit > 0) {
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
                queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
            }
            cursor = resolver.query(uri, projection, queryArgs, null);
        } else {
            cursor = resolver.query(uri, projection, selection, args,
                    limit > 0 ? order + " LIMIT " + limit + " OFFSET " + offset : order);
        }
        List<MediaBean> result = new ArrayList<>();
        if (cursor == null) {
            return result;
        }
        try {
            while (cursor.moveToNext()) {
                MediaBean bean = new MediaBean();
                bean.setId(cursor.getInt(0));
                bean.setPath(cursor.getString(1));
                bean.setName(cursor.getString(2));
                bean.setWidth(cursor.getInt(3));
                bean.setHeight(cursor.getInt(4));
                if (type == MediaType.VIDEO) {
                    bean.setDuration(cursor.getLong(5));
                } else {
                    bean.setOrientation(cursor.getInt(5));
                    bean.setRotation(cursor.getInt(5));
                }
                bean.setDateAdded(cursor.getLong(6));
                bean.setTimestamp(cursor.getLong(7));
                bean.setMediaType(type);
                result.add(bean);
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
