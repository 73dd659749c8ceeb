/*
 * Runs image downloads through a DownloadQueue and reports to one weakly held DownloadCallback.
 * start, download and downloadForView create one CacheConstants task per URL, record it in the
 * static pendingDownloads map and enqueue it; a later request for a URL still pending is attached
 * as an observer instead of being enqueued again. As each task's listener this class answers
 * readCache from the local file, lets the callback process bytes in onPostExecute, and forwards
 * progress and finish; finishing removes the URL from pendingDownloads and stores or clears its
 * error message. For view-bound tasks, a result is forwarded only while the view's bind-key tag
 * still equals the task's URL, so a recycled view now showing another image gets nothing stale.
 * setCallback must run before results arrive, or they are dropped.
 */
package yx.parrot.im.http;

import android.view.View;

import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.cache.CacheConstants;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.cache.DownloadQueue;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import yx.parrot.im.R;

public final class ImageDownloadListener implements CacheConstants.Listener {
    /**
     * Static, so every instance shares one URL-keyed map; entries are added when a task is created
     * and removed only in onDownloadFinish.
     */
    private static final Map<String, CacheConstants> pendingDownloads = new HashMap<>();

    /**
     * Last failure message per URL, with a null URL stored under the empty key; read by getError.
     */
    private static final Map<String, String> errorMessages = new HashMap<>();

    /**
     * Each instance has its own queue, while pending tasks are tracked across instances.
     */
    private final DownloadQueue queue;

    /**
     * Held weakly so this listener does not keep the callback alive; each use checks isAlive
     * before get.
     */
    private WeakReference<DownloadCallback> callback;

    public ImageDownloadListener() {
        queue = new DownloadQueue();
    }

    public static String resolveFilePath(String url) {
        String filePath = CacheManager.getInstance().getCachedFilePath(url, false);
        return filePath;
    }

    /**
     * Returns -1 for a null URL or a URL with no pending task; otherwise the task's own progress
     * value.
     */
    public static int getProgress(String url) {
        if (url == null) {
            return -1;
        }
        int progress = -1;
        CacheConstants download = pendingDownloads.get(url);
        if (download != null) {
            progress = download.getProgress();
        }
        return progress;
    }

    @Override
    public void onDownloadFinish(CacheConstants download, boolean ios, byte[] DATA,
                       Object o, Exception e, boolean fromCache) {
        String url = download.getUrl();
        // A null URL is removed under the empty key, matching how errorMessages stores it.
        pendingDownloads.remove(url == null ? "" : download.getUrl());
        // When ios is true any stored error is cleared; otherwise the exception's message, or an
        // empty string if it has none, is kept for getError.
        if (ios) {
            errorMessages.remove(CacheUtils.Strings.nullToEmpty(download.getUrl()));
        } else {
            errorMessages.put(CacheUtils.Strings.nullToEmpty(download.getUrl()), CacheUtils.Strings.nullToEmpty(e.getMessage()));
        }

        // The tag check keeps a finished download from updating a view that has since been bound
        // to another URL.
        if (download.isViewBound()) {
            View view = (View) download.getTarget();
            if (view != null) {
                String bindKey = (String) view.getTag(R.id.downloader_view_bind_key);
                if (bindKey != null && bindKey.equals(download.getUrl())) {
                    if (CacheUtils.Refs.isAlive(callback)) {
                        // The key argument is the cache path when ios is true and the URL
                        // otherwise.
                        callback.get().onFinish(download.getUrl(), ios, download.getTarget(), download.getExtra(),
                                download.getDataType(), ios ? download.getCachePath() : download.getUrl(), DATA, o,
                                e, fromCache);
                    }
                }
            }
        } else {
            if (CacheUtils.Refs.isAlive(callback)) {
                callback.get().onFinish(download.getUrl(), ios, download.getTarget(), download.getExtra(),
                        download.getDataType(), ios ? download.getCachePath() : download.getUrl(), DATA, o,
                        e, fromCache);
            }
        }
    }

    @Override
    public void onDownloadProgress(CacheConstants download, long height, long p) {
        // Same bind-key filter as onDownloadFinish; height and p are passed through unchanged.
        if (download.isViewBound()) {
            View view = (View) download.getTarget();
            if (view != null) {
                String bindKey = (String) view.getTag(R.id.downloader_view_bind_key);
                if (bindKey != null && bindKey.equals(download.getUrl())) {
                    if (CacheUtils.Refs.isAlive(callback)) {
                        callback.get().onProgress(download.getUrl(), download.getTarget(), download.getExtra(),
                                download.getDataType(), height, p);
                    }
                }
            }
        } else {
            if (CacheUtils.Refs.isAlive(callback)) {
                callback.get().onProgress(download.getUrl(), download.getTarget(), download.getExtra(),
                        download.getDataType(), height, p);
            }
        }
    }

    @Override
    public Object onPostExecute(CacheConstants download, boolean ios, byte[] DATA) {
        Object o = null;
        // With no live callback nothing is done and null is returned, so the metadata update is
        // also skipped.
        if (CacheUtils.Refs.isAlive(callback)) {
            if (download.getMetadata() != null) {
                // Metadata carried by the task is pushed to ChatApi under its file key before the
                // callback runs.
                ChatApi.getInstance().update(download.getFileKey(), download.getMetadata());
            }
            o = callback.get().postExecute(download.getUrl(), ios, download.getCachePath(),
                    download.getDataType(), DATA, download.getTarget());
        }
        return o;
    }

    @Override
    public byte[] readCache(CacheConstants download) {
        // Returns null when no path is found, the file is missing or empty, or reading fails; a
        // failure is logged, not rethrown.
        byte[] data = null;
        String filePath = null;
        // A URL that is already a local path is read directly instead of being looked up in the
        // cache.
        if (CacheUtils.Paths.isLocalFile(download.getUrl())) {
            filePath = download.getUrl();
        } else {
            filePath = resolveFilePath(download.getUrl());
        }
        try {
            if (!StringUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists() && file.length() > 0) {
                    data = CacheManager.getInstance().readFile(filePath);
                }
            }
        } catch (Exception e) {
            LogUtil.error(e);
        }
        return data;
    }

    /**
     * Cancel download by url
     */
    public void cancel(String url) {
        // Empty URLs and URLs with no pending task are ignored; cancel leaves the map entry in
        // place.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (pendingDownloads.containsKey(url)) {
            CacheConstants download = pendingDownloads.get(url);
            if (download != null) {
                download.cancel();
            }
        }
    }

    /** A View target is bound to the download through downloadForView; others go to download. */
    public CacheConstants start(String url, Object target, Object extra, int dataType, boolean withCache, long fileSize) {
        if (target instanceof View) {
            return downloadForView(url, (View) target, extra, dataType, withCache, fileSize);
        }
        return download(url, target, extra, dataType, withCache, fileSize);
    }

    public CacheConstants start(String url, View view, Object extra, int dataType, boolean withCache,
                                boolean keepContent, long fileSize) {
        return downloadForView(url, view, extra, dataType, withCache, keepContent, fileSize);
    }

    /** Nothing starts (null) for a file already here; another is fetched, its size not known. */
    public CacheConstants start(String url, Object target, Object extra, int dataType) {
        if (new java.io.File(resolveFilePath(url)).exists()) {
            return null;
        }
        // A cache-backed request with unknown size, routed by target type through the first start.
        return start(url, target, extra, dataType, true, CacheConstants.UNKNOWN_IMG_SIZE);
    }

    /**
     * Http Download
     */
    public CacheConstants download(String url, Object context, Object data, int dataType, boolean withCache, long fileSize) {
        // An empty or null URL is reported to the callback as a failure and no task is created.
        if (url == null || url.length() == 0) {
            if (CacheUtils.Refs.isAlive(callback)) {
                callback.get().onFinish(url, false, context, data, dataType, null, null, null, new Exception(
                        "Url is NULL"), false);
            }
            return null;
        }
        // A second request for a pending URL joins the existing task as an observer; null is
        // returned here as well, so null does not mean failure.
        CacheConstants activedDownload = pendingDownloads.get(url);
        if (activedDownload != null) {
            activedDownload.addObserver(this, context, data, dataType);
            return null;
        }
        CacheConstants d = new CacheConstants();
        d.setListener(this);
        d.setDataType(dataType);
        d.setUrl(url);
        d.setTarget(context);
        d.setExtra(data);
        d.setActive(true);
        d.setFileSize(fileSize);
        d.setCacheOption(withCache);
        // Registered before enqueueing so isDownloading, getProgress and later duplicate requests
        // see the task.
        pendingDownloads.put(url, d);
        queue.enqueue(d);
        return d;
    }

    public boolean isDownloading(String url) {
        return pendingDownloads.containsKey(url);
    }

    /**
     * Only a weak reference is kept, so the caller must hold the callback strongly for as long as
     * results are wanted.
     */
    public void setCallback(DownloadCallback callback) {
        this.callback = new WeakReference<>(callback);
    }

    /**
     * Binds a view to a URL's download, joining a pending task or starting a new one marked
     * view-bound.
     */
    CacheConstants downloadForView(String url, View view, Object context, int dataType, boolean ignoreCache,
                         boolean keepContent, long fileSize) {
        // The tag is set before the URL checks, so even a failed call rebinds the view; a null URL
        // gets a random UUID that no task URL will match.
        setBindKey(view, url);
        // Detaches the view from the task it last observed. Example: a row bound to A is rebound
        // to B, so A's finish sees tag B and skips the row.
        unbindObserver(view);
        if (url == null || url.length() == 0) {
            if (CacheUtils.Refs.isAlive(callback)) {
                callback.get().onFinish(url, false, view, context, dataType, null,
                        null, null, new Exception("Url is NULL"), false);
            }
            return null;
        }
        if (view == null) {
            if (CacheUtils.Refs.isAlive(callback)) {
                callback.get().onFinish(url, false, null, context, dataType, null, null,
                        null, new Exception("view is null"), false);
            }
            return null;
        }
        CacheConstants activedDownload = pendingDownloads.get(url);
        if (activedDownload != null) {
            // The view joins the running task with the caller's keepContent, and null is returned
            // because no new task was made.
            bindObserver(view, context, dataType, activedDownload, keepContent);
            return null;
        }
        CacheConstants d = new CacheConstants();
        d.setListener(this);
        d.setExtra(context);
        d.setDataType(dataType);
        d.setUrl(url);
        d.setTarget(view);
        d.setActive(true);
        d.setCacheOption(ignoreCache);
        // Marking the task view-bound makes finish and progress apply the bind-key check.
        d.setViewBound(true);
        d.setKeepContent(keepContent);
        d.setFileSize(fileSize);
        pendingDownloads.put(url, d);
        queue.enqueue(d);
        return d;
    }

    CacheConstants downloadForView(String url, View view, Object context, int dataType,
                         boolean ignoreCache, long fileSize) {
        // keepContent defaults to true.
        return downloadForView(url, view, context, dataType, ignoreCache, true, fileSize);
    }

    private void setBindKey(View view, String key) {
        if (view != null) {
            if (key == null) {
                key = UUID.randomUUID().toString();
            }
            view.setTag(R.id.downloader_view_bind_key, key);
        }
    }

    /**
     * Get error message
     *
     * @param url
     * @return error message
     */
    String getError(String url) {
        if (url == null) {
            return null;
        }
        return errorMessages.get(url);
    }

    /**
     * Attaches a view only to a download that is already pending and never starts one; returns
     * that task, or null when none is pending or the input is rejected.
     */
    CacheConstants bindExisting(String url, View view, Object context, int dataType) {
        clearBindKey(view);
        setBindKey(view, url);
        unbindObserver(view);
        if (url == null || url.length() == 0) {
            if (CacheUtils.Refs.isAlive(callback)) {
                callback.get().onFinish(url, false, view, context, dataType, null,
                        null, null, new Exception("Url is NULL"), false);
            }
            return null;
        }
        if (view == null) {
            if (CacheUtils.Refs.isAlive(callback)) {
                callback.get().onFinish(url, false, null, context, dataType, null, null,
                        null, new Exception("view is null"), false);
            }
            return null;
        }
        CacheConstants activedDownload = pendingDownloads.get(url);
        if (activedDownload != null) {
            bindObserver(view, context, dataType, activedDownload, true);
            return activedDownload;
        }
        return null;
    }

    private void bindObserver(View view, Object context, int dataType,
                              CacheConstants download, boolean keepContent) {
        if (download != null) {
            if (view != null) {
                download.addObserver(this, view, context, dataType, keepContent);
                // A weak reference to the task is stored on the view so unbindObserver can detach
                // it on the next bind.
                view.setTag(R.id.downloader_view_observer_key, new WeakReference<CacheConstants>(download));
            }
        }
    }

    void unbindObserver(View view) {
        if (view != null) {
            // Only a task still reachable is told to drop the view; the observer tag is cleared in
            // that case.
            WeakReference<CacheConstants> ref = (WeakReference<CacheConstants>) view.getTag(R.id.downloader_view_observer_key);
            if (CacheUtils.Refs.isAlive(ref)) {
                ref.get().removeObserver(view);
                view.setTag(R.id.downloader_view_observer_key, null);
            }
        }
    }

    void clearBindKey(View view) {
        if (view != null) {
            view.setTag(R.id.downloader_view_bind_key, null);
        }
    }

    /**
     * Receives processed results, completion and progress for downloads started through these
     * listeners.
     */
    public interface DownloadCallback {
        Object postExecute(String url, boolean ios, String cacheKey,
                                  int dataType, byte[] DATA, Object view);

        void onFinish(String url, boolean ios, Object view, Object context,
                             int dataType, String key, byte[] DATA, Object o, Exception e,
                             boolean fromCache);

        void onProgress(String url, Object view, Object context, int dataType,
                               long height, long p);
    }
}
