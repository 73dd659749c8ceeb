/*
 * Downloads archive files for VIP ids and unpacks each into its own folder under the SVGA cache
 * directory, then records the four extracted paths in the file cache. downloadResources skips
 * entries the file cache already reports as cached and starts a download for each remaining one;
 * downloadNext downloads whatever entry the file cache returns as next. When a download succeeds
 * and its file exists, the work moves to TaskExecutor: the id folder is deleted if present,
 * recreated, filled by FileExtractor, and only then is saveCache called with the current time. One
 * shared instance is created lazily through the holder class on the first getInstance call.
 */
package yx.parrot.im.http;

import com.app.chat.data.model.CachedFile;
import com.core.base.common.lib.util.LogUtil;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.facade.api.FileCacheManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

import yx.parrot.im.chat.file.FileExtractor;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.FileUtils;

/**
 * svga 缓存模块
 */
public class SvgaCacheManager {
    /**
     * Fixed names of the files expected inside each id folder after extraction; the path getters
     * join them onto that folder.
     */
    private final String topFileName = "top.png";
    private final String bottomFileName = "bottom.png";
    private final String thumbFileName = "thumb.png";
    private final String animatorFileName = "animator.svga";

    private static class Holder {
        private static final SvgaCacheManager instance = new SvgaCacheManager();
    }

    private SvgaCacheManager() {
    }

    public static SvgaCacheManager getInstance() {
        return Holder.instance;
    }

    /**
     * dir结构为
     * |-------根目录
     * |--------|vipId
     * |--------|top.png
     * |--------|bottom.png
     * |--------|thumb.png
     * |--------|animator.svga
     */
    private String getRootDir() {
        return CacheManager.getInstance().getSvgaCacheDirectory();
    }

    /**
     * Joins the strings with no separator before the id, so the root directory string must already
     * end with '/'; e.g. root '/cache/svga/' and id 7 give '/cache/svga/7/'.
     */
    private String getIdDir(int vipId) {
        return getRootDir() + vipId + "/";
    }

    private String getTopPath(int vipId) {
        return getIdDir(vipId) + topFileName;
    }

    private String getBottomPath(int vipId) {
        return getIdDir(vipId) + bottomFileName;
    }

    private String getThumbPath(int vipId) {
        return getIdDir(vipId) + thumbFileName;
    }

    private String getAnimatorPath(int vipId) {
        return getIdDir(vipId) + animatorFileName;
    }

    /**
     * Progress is ignored and postExecute returns null, so all the work happens in onFinish; the
     * entry's id is passed to the download along with its URL.
     */
    public void downloadResource(CachedFile cachedFile) {
        final String url = cachedFile.getUrl();
        DownloadManager.getInstance().startFlaggedDownloadDefault(url, null, null, cachedFile.getId(), new ImageDownloadListener.DownloadCallback() {
            @Override
            public void onProgress(String url, Object tag, Object source, int percent, long downloaded, long total) {

            }

            @Override
            public void onFinish(String url, boolean succes, Object source, Object result, int vipId, String imagePath, byte[] buffer, Object exceptionMsg, Exception exception, boolean canceled) {
                LogUtil.log("onFinish is " + Thread.currentThread().toString() + " thread");
                // A failed download does nothing here; nothing in this class retries it.
                if (succes) {

                    File file = new File(imagePath);
                    if (file.exists()) {
                        // Extraction runs on TaskExecutor, so onFinish returns before the files
                        // are unpacked; the cache record, not the callback, marks the point where
                        // the files are ready.
                        TaskExecutor.getInstance().execute(() -> {
                            try {
                                String idDir = getIdDir(vipId);
                                File start = new File(idDir);
                                // Removing the old folder first makes a new archive replace
                                // earlier files for this id instead of mixing with them.
                                if (start.exists()) {
                                    FileUtils.delete(idDir);
                                }
                                start.mkdirs();
                                FileExtractor.extract(file, idDir);
                                // Reached only if extract returned without an IOException, so a
                                // saved record points at files that were written; the timestamp is
                                // taken at extraction time, not download time.
                                FileCacheManager.getInstance().saveCache(vipId, System.currentTimeMillis(), getTopPath(vipId), getBottomPath(vipId), getThumbPath(vipId), getAnimatorPath(vipId));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }
            }

            @Override
            public Object postExecute(String s, boolean b, String s1, int i, byte[] bytes, Object o) {
                return null;
            }
        }, true, false);
    }

    public void downloadNext() {
        // Does not check isCached; the entry from getNext is downloaded as it is.
        CachedFile cachedFile = FileCacheManager.getInstance().getNext();
        downloadResource(cachedFile);
    }

    public void downloadResources(List<CachedFile> cachedFiles) {
        // Null or empty input returns at once without touching the file cache.
        if (cachedFiles == null || cachedFiles.isEmpty()) {
            return;
        }
        for (int i = 0; i < cachedFiles.size(); i++) {
            CachedFile cachedFile = cachedFiles.get(i);
            // Each entry is checked and downloaded on its own. Because saving happens later on
            // another thread, the same uncached id listed twice makes downloadResource run twice.
            boolean cached = FileCacheManager.getInstance().isCached(cachedFile.getId());
            if (!cached) {
                downloadResource(cachedFile);
            }
        }
    }
}
