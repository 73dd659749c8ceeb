/*
 * Runs plain, non-view downloads through a DownloadQueue and reports to a callback held by a
 * normal reference. start always goes to download, which reuses a pending task for the same URL by
 * adding an observer and otherwise records a new task in the static pendingDownloads map and
 * enqueues it. As the task's listener it reads the local cached file first, unless
 * setEnabled(false) turned that off, lets the callback process the bytes, and forwards progress
 * and finish. Finishing removes the URL from the map and stores or clears its error message.
 * getCallback is used with no null check, so setCallback must run before any start.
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
import java.util.HashMap;
import java.util.Map;

import yx.parrot.im.R;

public final class SimpleImageDownloadListener implements CacheConstants.Listener {
    /**
     * Static and private, so shared by all instances of this class but separate from
     * ImageDownloadListener's map.
     */
    private static final Map<String, CacheConstants> pendingDownloads = new HashMap<>();

    private static final Map<String, String> errorMessages = new HashMap<>();

    /**
     * One queue per instance, created with the object.
     */
    private final DownloadQueue queue = new DownloadQueue();

    /**
     * A strong reference, unlike ImageDownloadListener, so the callback stays alive as long as
     * this listener does.
     */
    private ImageDownloadListener.DownloadCallback callback;

    /**
     * True by default; when false readCache always returns null, so no local copy is used.
     */
    private boolean enabled = true;

    public static String resolveFilePath(String url) {
        String filePath = CacheManager.getInstance().getCachedFilePath(url, false);
        return filePath;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onDownloadFinish(CacheConstants download, boolean ios, byte[] DATA, Object o, Exception e, boolean fromCache) {
        String url = download.getUrl();
        // A null URL is removed under the empty key; ios decides below whether an error is cleared
        // or stored.
        pendingDownloads.remove(url == null ? "" : download.getUrl());
        if (ios) {
            errorMessages.remove(CacheUtils.Strings.nullToEmpty(download.getUrl()));
        } else {
            errorMessages.put(CacheUtils.Strings.nullToEmpty(download.getUrl()), CacheUtils.Strings.nullToEmpty(e.getMessage()));
        }

        // Tasks started here are never marked view-bound, but a view-bound task is still filtered
        // by the view's bind-key tag.
        if (download.isViewBound()) {
            View view = (View) download.getTarget();
            if (view != null) {
                String bindKey = (String) view.getTag(R.id.downloader_view_bind_key);
                if (bindKey != null && bindKey.equals(download.getUrl())) {
                    getCallback().onFinish(download.getUrl(),
                                           ios,
                                           download.getTarget(),
                                           download.getExtra(),
                                           download.getDataType(),
                                           ios ? download.getCachePath() : download.getUrl(),
                                           DATA, o, e, fromCache);
                }
            }
        } else {
            getCallback().onFinish(download.getUrl(), ios,
                                   download.getTarget(),
                                   download.getExtra(),
                                   download.getDataType(),
                                   ios ? download.getCachePath() : download.getUrl(),
                                   DATA, o, e, fromCache);
        }
    }

    @Override
    public void onDownloadProgress(CacheConstants download, long height, long p) {
        if (download.isViewBound()) {
            View view = (View) download.getTarget();
            if (view != null) {
                String bindKey = (String) view.getTag(R.id.downloader_view_bind_key);
                if (bindKey != null && bindKey.equals(download.getUrl())) {
                    getCallback().onProgress(download.getUrl(), download.getTarget(), download.getExtra(), download.getDataType(), height, p);
                }
            }
        } else {
            getCallback().onProgress(download.getUrl(), download.getTarget(),
                                     download.getExtra(), download.getDataType(),
                                     height, p);
        }
    }

    @Override
    public Object onPostExecute(CacheConstants download, boolean ios, byte[] DATA) {
        // Task metadata is pushed to ChatApi under the file key before the callback processes the
        // bytes.
        if (download.getMetadata() != null) {
            ChatApi.getInstance().update(download.getFileKey(), download.getMetadata());
        }
        // Whatever postExecute returns is handed back to the caller of onPostExecute.
        return getCallback().postExecute(download.getUrl(),
                                           ios, download.getCachePath(),
                                           download.getDataType(),
                                           DATA, download.getTarget());
    }

    @Override
    public byte[] readCache(CacheConstants download) {
        byte[] data = null;
        if (enabled) {
            String filePath = null;
            // A local-path URL is read directly; any other URL goes through the cache lookup, and
            // read failures are logged and give null.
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
        }
        return data;
    }

    public CacheConstants start(String url, Object target, Object extra, int dataType, boolean withCache, long fileSize) {
        return download(url, target, extra, dataType, withCache, fileSize);
    }

    /**
     * Http Download
     */
    public CacheConstants download(String url, Object context, Object data, int dataType, boolean withCache, long fileSize) {
        // An empty or null URL is reported as a failure through the callback and no task is
        // created.
        if (url == null || url.length() == 0) {
            getCallback().onFinish(url, false, context, data, dataType, null, null, null, new Exception(
                    "Url is NULL"), false);
            return null;
        }
        CacheConstants activedDownload = pendingDownloads.get(url);
        // A pending URL gets this request as an observer and null is returned, the same as for an
        // empty URL.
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
        // Registered before enqueueing so a duplicate request arriving right after reuses this
        // task.
        pendingDownloads.put(url, d);
        queue.enqueue(d);
        return d;
    }

    public void setCallback(ImageDownloadListener.DownloadCallback callback) {
        this.callback = callback;
    }

    public ImageDownloadListener.DownloadCallback getCallback() {
        return callback;
    }
}
