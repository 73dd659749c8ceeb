/*
 * Starts downloads or image preloads ahead of need without returning any result to the caller.
 * preloadDownload queues a DownloadManager call on its own TaskQueue, with a callback that ignores
 * progress and completion. preloadFile is that same path with a fixed type code. preloadImage
 * instead uses Glide through BackgroundExecutor, and only on Wi-Fi.
 */
package yx.parrot.im.service;

import com.foundation.core.framework.api.thread.BackgroundExecutor;
import parrot.im.utils.StringUtils;
import com.sdk.client.core.base.concurrent.task.queue.api.TaskQueue;
import com.lanvevo.android.util.NetworkUtil;

import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.http.ImageDownloadListener;
import yx.parrot.im.mainview.ShanliaoApplication;
import parrot.im.utils.Glide.GlideImageLoader;

public class PreloadManager {
    /**
     * Its own queue, separate from the TaskExecutor and BackgroundExecutor used elsewhere in this
     * code.
     */
    private TaskQueue preloadQueue = new TaskQueue("preloadQueue");

    public static PreloadManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        public static PreloadManager instance = new PreloadManager();
    }

    public void preloadDownload(final String url, final int type, final long length) {
        // Null or empty URLs are dropped before anything is queued.
        if (StringUtils.isEmpty(url)) {
            return;
        }

        preloadQueue.post(new Runnable() {
            @Override
            public void run() {
                // The length is forwarded exactly as the caller gave it; the download starts only
                // when the queue runs this task.
                DownloadManager.getInstance().startDownloadWithLength(url, null, null, type, new ImageDownloadListener.DownloadCallback() {
                    @Override
                    public Object postExecute(String url, boolean cancelled, String newUrl, int loaderType, byte[] imgData, Object extra) {
                        return null;
                    }

                    @Override
                    public void onProgress(String url, Object request, Object extra, int loaderType, long progress, long total) {

                    }

                    @Override
                    public void onFinish(String url, boolean cancelled, Object request, Object extra, int loaderType, String newUrl, byte[] imgData, Object postExecuteResult, Exception exception, boolean newFileCreated) {

                    }
                }, true, length);
            }
        });
    }

    public void preloadFile(String url, long length) {
        // 592 is passed through as the loader type for DownloadManager.
        preloadDownload(url, 592, length);
    }

    public void preloadImage(final String url) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                // The Wi-Fi check runs on the executor thread at run time, not at post time; off
                // Wi-Fi the task does nothing.
                if (NetworkUtil.isWifi()) {
                    GlideImageLoader.with(ShanliaoApplication.getSharedContext()).preload(url);
                }
            }
        });
    }


}
