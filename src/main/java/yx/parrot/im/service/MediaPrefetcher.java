package yx.parrot.im.service;

import com.lanvevo.file.download.cache.DownloadCache;

import yx.parrot.im.http.DownloadManager;

/**
 * Downloads the media of a message as it arrives (pictures, GIFs and, where auto-download is on,
 * voice), so it shows at once when the chat is opened. What is cached already is not fetched again.
 */
public class MediaPrefetcher {

    private static final MediaPrefetcher INSTANCE = new MediaPrefetcher();

    public static MediaPrefetcher getInstance() {
        return INSTANCE;
    }

    public void prefetch(String url) {
        prefetchForRoom(url, 0L);
    }

    /** Fetches a file of the room (group, secured chat; 0 for a private chat). */
    public void prefetchForRoom(String url, long roomId) {
        if (url == null || url.isEmpty() || DownloadCache.getInstance().isCached(url)) {
            return;
        }
        DownloadManager.getInstance().startDownload(url, null, roomId, 0, null, false, 0);
    }
}
