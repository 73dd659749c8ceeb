package com.lanvevo.android.cache;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lanvevo.android.helper.AppContextHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One file download: the URL's file is read from the cache when allowed, else fetched over HTTP
 * into the cache file (CacheManager.getCachedFilePath(url, false)), reporting progress. The
 * listener prepares the result off the main thread (onPostExecute) and hears the end on the main
 * thread; observers that asked for the same URL later hear it too, each with its own target.
 * Run by a DownloadQueue.
 */
public class CacheConstants implements Runnable {

    /** Size limits passed along with a download (none known). */
    public static final long UNKNOWN_IMG_SIZE = -1L;
    public static final long DEFAULT = -1L;
    public static final long DEFAULT_OPTION = -1L;
    public static final long DEFAULT_CACHE = -1L;
    public static final long CHAT = -1L;

    /** Hears one download. */
    public interface Listener {
        void onDownloadFinish(CacheConstants download, boolean success, byte[] data, Object result, Exception error, boolean fromCache);

        void onDownloadProgress(CacheConstants download, long total, long done);

        Object onPostExecute(CacheConstants download, boolean success, byte[] data);

        byte[] readCache(CacheConstants download);
    }

    /** Builds and reads a request made through a download (e.g. the version check). */
    public interface RequestCallback {
        byte[] getRequestBody(CacheConstants request);

        Object parseResponse(CacheConstants request, boolean success, byte[] response);

        void onProgress(CacheConstants request, long oldValue, long newValue);

        void onComplete(CacheConstants request, boolean success, byte[] response, Object result, Exception exception, boolean isCache);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<CacheConstants> observers = new CopyOnWriteArrayList<>();
    private Listener listener;
    private String url;
    private Object target;
    private Object extra;
    private int dataType;
    private long fileSize;
    private boolean cacheOption;
    private boolean active;
    private boolean viewBound;
    private boolean keepContent;
    private volatile boolean cancelled;
    private volatile int progress;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public Object getTarget() {
        return target;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public Object getExtra() {
        return extra;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setCacheOption(boolean useCache) {
        this.cacheOption = useCache;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active && !cancelled;
    }

    public void setViewBound(boolean viewBound) {
        this.viewBound = viewBound;
    }

    public boolean isViewBound() {
        return viewBound;
    }

    public void setKeepContent(boolean keepContent) {
        this.keepContent = keepContent;
    }

    public String getCachePath() {
        return CacheManager.getInstance().getCachedFilePath(url, false);
    }

    /** The key the downloaded file is kept under. */
    public String getFileKey() {
        return getCachePath();
    }

    /** What is known about the file before it is read: its announced size, when there is one. */
    public String getMetadata() {
        return fileSize > 0 ? "size=" + fileSize : null;
    }

    /** Percent done, 0..100. */
    public int getProgress() {
        return progress;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Another caller wants the same URL for its own target. */
    public void addObserver(Listener listener, Object target, Object extra, int dataType) {
        CacheConstants o = new CacheConstants();
        o.listener = listener;
        o.url = url;
        o.target = target;
        o.extra = extra;
        o.dataType = dataType;
        observers.add(o);
    }

    public void addObserver(Listener listener, View view, Object extra, int dataType, boolean keepContent) {
        CacheConstants o = new CacheConstants();
        o.listener = listener;
        o.url = url;
        o.target = view;
        o.extra = extra;
        o.dataType = dataType;
        o.viewBound = true;
        o.keepContent = keepContent;
        observers.add(o);
    }

    public void removeObserver(View view) {
        for (CacheConstants o : observers) {
            if (o.target == view) {
                observers.remove(o);
            }
        }
    }

    @Override
    public void run() {
        if (!isActive() || listener == null) {
            return;
        }
        byte[] cached = cacheOption ? listener.readCache(this) : null;
        if (cached != null) {
            finish(true, cached, null, true);
            return;
        }
        try {
            byte[] data = fetch();
            if (!cancelled) {
                finish(true, data, null, false);
            }
        } catch (IOException | RuntimeException e) {
            if (!cancelled) {
                finish(false, null, e instanceof IOException ? (IOException) e : new IOException(e), false);
            }
        }
    }

    private byte[] fetch() throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = AppContextHelper.getHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            long total = body.contentLength() > 0 ? body.contentLength() : fileSize;
            File file = new File(getCachePath());
            File tmp = new File(file.getPath() + ".tmp");
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[16 * 1024];
                long done = 0;
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (cancelled) {
                        throw new IOException("cancelled");
                    }
                    out.write(buf, 0, n);
                    all.write(buf, 0, n);
                    done += n;
                    final long d = done;
                    if (total > 0) {
                        progress = (int) Math.min(100, d * 100 / total);
                    }
                    final long t = total;
                    MAIN.post(() -> listener.onDownloadProgress(this, t, d));
                }
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot store " + file);
            }
            return all.toByteArray();
        }
    }

    private void finish(boolean success, byte[] data, Exception error, boolean fromCache) {
        progress = success ? 100 : progress;
        final Object result = listener.onPostExecute(this, success, data);
        final Exception e = error;
        MAIN.post(() -> listener.onDownloadFinish(this, success, data, result, e, fromCache));
        for (CacheConstants o : observers) {
            o.progress = progress;
            final Object r = o.listener.onPostExecute(o, success, data);
            MAIN.post(() -> o.listener.onDownloadFinish(o, success, data, r, e, fromCache));
        }
    }
}
