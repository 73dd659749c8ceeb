package com.app.core.base.common.util;

import com.lanvevo.f.config.ServerEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns the media keys and relative paths that messages carry into full URLs on the file
 * server, and gives the clock the message code stamps with.
 */
public final class AvatarUrlHelper {

    private AvatarUrlHelper() {
    }

    // ---- time

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return now();
    }

    public static long getCurrentTime() {
        return now();
    }

    public static long getServerTime() {
        return now() + timeOffset();
    }

    /** The difference between the server clock and the local clock, in milliseconds. */
    public static long timeOffset() {
        return 0L;
    }

    // ---- text

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(Object value) {
        return value != null && value.toString().length() > 0;
    }

    // ---- urls

    public static boolean hasScheme(String url) {
        return url != null && url.contains("://");
    }

    public static boolean isFullUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private static boolean isLocal(String url) {
        return url.startsWith("/") || url.startsWith("file:") || url.startsWith("content:");
    }

    private static String fileServer() {
        String base = ServerEnvironment.getInstance().getServerConfig().getFileServer().getUrl();
        return base.endsWith("/") ? base : base + "/";
    }

    /** A media key or relative path becomes a URL on the file server; full URLs and local paths stay. */
    public static String toFullUrl(String url) {
        if (isEmpty(url) || hasScheme(url) || isLocal(url)) {
            return url;
        }
        return fileServer() + url;
    }

    public static String getFullUrl(String url) {
        return toFullUrl(url);
    }

    public static String buildUrl(String url) {
        return toFullUrl(url);
    }

    public static String resolveUrl(String url) {
        return toFullUrl(url);
    }

    public static String getUrl(String url) {
        return toFullUrl(url);
    }

    public static String toUrl(String url) {
        return toFullUrl(url);
    }

    public static String normalize(String url) {
        return toFullUrl(url);
    }

    public static String normalizeUrl(String url) {
        return toFullUrl(url);
    }

    public static String toAbsoluteUrl(String url) {
        return toFullUrl(url);
    }

    public static String toAvatarUrl(String url) {
        return toFullUrl(url);
    }

    public static String buildDownloadUrl(String url) {
        return toFullUrl(url);
    }

    public static String create(String url) {
        return toFullUrl(url);
    }

    public static String decode(String encoded) {
        return toFullUrl(encoded);
    }

    public static String format(String value) {
        return toFullUrl(value);
    }

    /** The full URL of url with extra (a token, a size or a content body) as its query. */
    public static String combine(String url, String extra) {
        String full = toFullUrl(url);
        if (isEmpty(full) || isEmpty(extra) || isLocal(full)) {
            return full;
        }
        return full + (full.contains("?") ? "&" : "?") + extra;
    }

    public static String buildFullUrl(String url, String body) {
        return combine(url, body);
    }

    public static String buildImageUrl(String url, String body) {
        return combine(url, body);
    }

    public static String resolveUrl(String url, String body) {
        return combine(url, body);
    }

    public static String getUrl(String url, String body) {
        return combine(url, body);
    }

    public static String buildUrl(String url, String extra) {
        return combine(url, extra);
    }

    public static String wrapUrl(String url, String token) {
        return combine(url, token);
    }

    public static String getAvatarUrlFromMediaIdAndSize(String mediaId, String size) {
        return combine(mediaId, size);
    }

    /** The local path when there is one, else the URL of the file key. */
    public static String buildThumbnailUrl(String path, String fileKey) {
        return !isEmpty(path) ? path : toFullUrl(fileKey);
    }

    public static String buildStoreUrl(String storeId, String rawUrl) {
        return combine(rawUrl, "store=" + storeId);
    }

    public static String getDefaultAvatarUrl() {
        return "";
    }

    /** The MD5 of the text in hex, used as a cache key. */
    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(text.hashCode());
        }
    }
}
