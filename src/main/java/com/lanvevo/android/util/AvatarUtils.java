package com.lanvevo.android.util;

import com.lanvevo.file.download.cache.DownloadCache;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns the avatar and file ids the server sends into URLs the image views load, and local paths
 * into the keys the image caches store under. An id that already is a URL (or a local path) is
 * kept as it is; an empty id stays empty, so the views fall back to the name placeholder.
 */
public final class AvatarUtils {

    private static final String THUMBNAIL_SUFFIX = "_thumb";

    private AvatarUtils() {
    }

    private static boolean isUrl(String value) {
        return value.startsWith("http://") || value.startsWith("https://") || value.startsWith("file://");
    }

    private static boolean isLocalPath(String value) {
        return value.startsWith("/") || value.startsWith("file://") || value.startsWith("content://");
    }

    /** The full download URL for an avatar id or URL. */
    public static String getAvatarUrl(String avatar) {
        if (avatar == null || avatar.isEmpty()) {
            return "";
        }
        if (isUrl(avatar) || isLocalPath(avatar)) {
            return avatar;
        }
        String base = DownloadCache.getInstance().getBaseUrl("");
        return avatar.startsWith("/") ? base + avatar.substring(1) : base + avatar;
    }

    public static String buildAvatarUrl(String avatar) {
        return getAvatarUrl(avatar);
    }

    public static String buildImageUrl(String avatar) {
        return getAvatarUrl(avatar);
    }

    public static String buildUrl(String avatar) {
        return getAvatarUrl(avatar);
    }

    public static String getAvatarUri(String avatar) {
        return getAvatarUrl(avatar);
    }

    public static String getFullUrl(String avatar) {
        return getAvatarUrl(avatar);
    }

    public static String normalizeUrl(String avatar) {
        return getAvatarUrl(avatar);
    }

    public static String toAvatarUrl(String avatar) {
        return getAvatarUrl(avatar);
    }

    public static String toUrl(String path) {
        return getAvatarUrl(path);
    }

    /** The file key of a download URL: what follows the file server's base URL, without a query. */
    public static String toFileKey(String url) {
        if (url == null) {
            return "";
        }
        String key = url;
        String base = DownloadCache.getInstance().getBaseUrl("");
        if (!base.isEmpty() && key.startsWith(base)) {
            key = key.substring(base.length());
        }
        int query = key.indexOf('?');
        return query >= 0 ? key.substring(0, query) : key;
    }

    /** A local file path for a path or file URL; a remote id becomes its download URL. */
    public static String getLocalPath(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        if (path.startsWith("/")) {
            return "file://" + path;
        }
        return getAvatarUrl(path);
    }

    /** Where the thumbnail of a local image is kept, next to the image. */
    public static String toThumbnailPath(String path) {
        return path + THUMBNAIL_SUFFIX;
    }

    /** The key a bitmap of this path is cached under: the MD5 of the path, in hex. */
    public static String getCacheKey(String path) {
        return md5(path == null ? "" : path);
    }

    public static String toKey(String path) {
        return getCacheKey(path);
    }

    public static String getThumbnailKey(String path) {
        return getCacheKey(toThumbnailPath(path));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(text.hashCode());
        }
    }
}
