package com.lanvevo.android.cache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's file cache: the folders under the app's storage (cache, files, emotions, games, downloads,
 * SVGA), the mapping from a remote URL or key to its local cache file, and a small diagnostic log file
 * written in the root folder.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();
    private static volatile boolean kickedOut;

    /** Links put by putCachedPath: a key resolves to the path stored for it. */
    private final Map<String, String> cachedPaths = new ConcurrentHashMap<>();
    /** Diagnostic key/value records (put/clear/query). */
    private final Map<String, String> records = new ConcurrentHashMap<>();
    private final StringBuilder pendingLog = new StringBuilder();
    private String root;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public static boolean isKickedOut() {
        return kickedOut;
    }

    public static void setKickedOut(boolean value) {
        kickedOut = value;
    }

    private synchronized String root() {
        if (root == null) {
            Context context = ContextUtils.getSharedContext();
            File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"), "parrot");
            root = base.getAbsolutePath() + File.separator;
        }
        return root;
    }

    private String dir(String name) {
        File d = new File(root() + name);
        if (!d.exists()) {
            d.mkdirs();
        }
        return d.getAbsolutePath() + File.separator;
    }

    public String getRootPath() {
        return root();
    }

    public String getDirectory() {
        return dir("config");
    }

    public String getCacheDir() {
        return dir("cache");
    }

    public String getCachePath() {
        return getCacheDir();
    }

    public String getEmotionDir() {
        return dir("emotion");
    }

    public String getDownloadDir() {
        return dir("download");
    }

    public String getSvgaCacheDirectory() {
        return dir("svga");
    }

    public String getGameDir() {
        return dir("game");
    }

    public String getGamePath() {
        return getGameDir();
    }

    public String getGameCachePath() {
        return dir("game_cache");
    }

    /** A fresh file path for a voice recording. */
    public String createAudioPath() {
        return dir("audio") + System.currentTimeMillis() + ".amr";
    }

    /** A fresh file path (without extension) for the compressed copy of a media item. */
    public String getCachePath(Object mediaItem) {
        return dir("video") + System.currentTimeMillis() + "_" + Integer.toHexString(System.identityHashCode(mediaItem));
    }

    /**
     * The local file that caches the resource named by url or key, one folder whatever isFile says (the
     * downloader writes with false, the "is it downloaded" checks read with true); a path linked with
     * putCachedPath wins.
     */
    public String buildCachePath(String key, boolean isFile) {
        if (key == null) {
            key = "";
        }
        String linked = cachedPaths.get(key);
        if (linked != null) {
            return linked;
        }
        return dir("files") + md5(key);
    }

    public String getCachedPath(String key, boolean isFile) {
        return buildCachePath(key, isFile);
    }

    /** The path linked to the key with putCachedPath (an uploaded file's address), or "" when none is. */
    public String getCachedPath(String key) {
        return key == null ? "" : cachedPaths.getOrDefault(key, "");
    }

    public String getLocalPath(String url, boolean isFile) {
        return buildCachePath(url, isFile);
    }

    public String getFilePath(String key, boolean isFile) {
        return buildCachePath(key, isFile);
    }

    public String getCachedFilePath(String url, boolean isFile) {
        return buildCachePath(url, isFile);
    }

    public String getCacheFilePath(String url, boolean isFile) {
        return buildCachePath(url, isFile);
    }

    public String getCachePath(String url, boolean isFile) {
        return buildCachePath(url, isFile);
    }

    public File getLocalFile(String url) {
        File file = new File(buildCachePath(url, true));
        return file.exists() ? file : new File(buildCachePath(url, false));
    }

    public String getThumbnailUri(String filePath) {
        return Uri.fromFile(new File(buildCachePath(filePath + "#thumb", false))).toString();
    }

    public void putCachedPath(String key, String path) {
        if (key != null && path != null) {
            cachedPaths.put(key, path);
        }
    }

    public byte[] readFile(String path) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        }
        return data;
    }

    public boolean writeFile(String path, byte[] data) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            appendLog("writeFile " + path + " failed: " + e.getMessage());
            return false;
        }
    }

    public boolean copyFile(String from, String to) {
        try {
            return writeFile(to, readFile(from));
        } catch (IOException e) {
            appendLog("copyFile " + from + " failed: " + e.getMessage());
            return false;
        }
    }

    /** Copies a database of the app into the download folder (debug setting). */
    public boolean copyDatabase(String name) {
        Context context = ContextUtils.getSharedContext();
        if (context == null) {
            return false;
        }
        File db = context.getDatabasePath(name);
        return db.exists() && copyFile(db.getAbsolutePath(), getDownloadDir() + name);
    }

    public String getServiceInfo() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())
                + " pid=" + android.os.Process.myPid();
    }

    public void put(String key, String value) {
        records.put(key, value);
        writeLog(key + " -> " + value);
    }

    public String query(String key) {
        return key == null ? null : records.get(key);
    }

    public String queryMessage(String uuid) {
        return query(uuid);
    }

    /** Drops the record named tag and logs why. */
    public void clear(String reason, String tag) {
        records.remove(tag);
        writeLog(reason, tag);
    }

    public void writeLog(String message) {
        appendLog(message);
    }

    public void writeLog(String message, String tag) {
        appendLog("[" + tag + "] " + message);
    }

    public void logError(String message) {
        appendLog("[error] " + message);
    }

    public void saveServiceLog(String message) {
        appendLog("[service] " + message);
        flush();
    }

    public void appendLog(String message) {
        synchronized (pendingLog) {
            pendingLog.append(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()))
                    .append(' ').append(message).append('\n');
        }
    }

    /** Reloads the cache folders (after a storage change). */
    public synchronized void refresh() {
        root = null;
        root();
    }

    /** Writes the pending log lines to the log file. */
    public void flush() {
        String text;
        synchronized (pendingLog) {
            if (pendingLog.length() == 0) {
                return;
            }
            text = pendingLog.toString();
            pendingLog.setLength(0);
        }
        try (OutputStream out = new FileOutputStream(dir("log") + "cache.log", true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(key.hashCode());
        }
    }
}
