/*
 * Cancels downloads for the given URLs, then on TaskExecutor deletes each URL's file and temp file
 * and records in the MessageSender store those whose deletion succeeded. The single-URL and batch
 * entry points share this path, and refreshCache reloads the stored URL list and runs it through
 * the batch step. Public methods return at once, and the store work happens later on the executor
 * thread.
 */
package yx.parrot.im.service;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.api.MessageSender;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.http.DownloadManager;
import parrot.im.utils.FileUtils;

public class FileCacheManager {
    private static final FileCacheManager instance = new FileCacheManager();

    private FileCacheManager() {
    }

    public static FileCacheManager getInstance() {
        return instance;
    }

    MessageSender getDataStore() {
        return MessageSender.getInstance();
    }

    public void refreshCache() {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final ImmutableList<String> urls = getDataStore().load();
                storeUrls(urls);
            }
        });
    }

    public void cacheUrl(final String url) {
        if (Strings.isNullOrEmpty(url)) {
            return;
        }
        // Cancellation happens on the caller's thread before the deletion is queued.
        DownloadManager.getInstance().cancelDownload(url);

        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                storeUrl(url);
            }
        });
    }

    /**
     * Clears the URL's cached entry first and re-adds it only if deleteFileAndTmp reports true, so
     * a failed delete leaves it removed.
     */
    private void storeUrl(String url) {
        getDataStore().removeCached(url);
        if (FileUtils.deleteFileAndTmp(url)) {
            getDataStore().cache(url);
        }
    }

    public void cacheUrls(final List<String> urls) {
        // Null or empty lists do nothing, not even cancelling downloads.
        if (urls != null && urls.size() > 0) {
            for (String url : urls) {
                DownloadManager.getInstance().cancelDownload(url);
            }

            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    storeUrls(urls);
                }
            });
        }
    }

    /**
     * Stores the whole list, then passes only the successfully deleted subset to cacheAll. For
     * example, three URLs with one failed delete give cacheAll two entries, and a batch where
     * every delete fails skips cacheAll.
     */
    private void storeUrls(List<String> urls) {
        getDataStore().storeAll(urls);

        List<String> cachedUrls = new ArrayList<>();
        for (String url : urls) {
            if (FileUtils.deleteFileAndTmp(url)) {
                cachedUrls.add(url);
            }
        }

        if (!cachedUrls.isEmpty()) {
            getDataStore().cacheAll(cachedUrls);
        }
    }
}
