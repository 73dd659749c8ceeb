package com.lanvevo.facade.api;

import com.app.chat.data.model.CachedFile;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.facade.net.api.http.request.redpacket.RedPacketSubjectListRequest;
import com.lanvevo.facade.net.model.server.packet.response.wallet.RedPacketCoverResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The red-packet themes (their pictures and animations) the server offers and those already
 * downloaded, and the local copies of chat files. A theme counts as cached while its files exist.
 */
public final class FileCacheManager {

    private static final FileCacheManager INSTANCE = new FileCacheManager();

    private final List<CachedFile> subjects = new ArrayList<>();
    private final Map<Integer, CachedFile> downloaded = new ConcurrentHashMap<>();
    private volatile boolean active = true;

    private FileCacheManager() {
    }

    public static FileCacheManager getInstance() {
        return INSTANCE;
    }

    /** Asks the server for the list of themes. */
    public void loadConfig(MessageListener listener) {
        new RedPacketSubjectListRequest(listener).execute();
    }

    /** The covers (themes) the server offered last; empty before the first load. */
    public synchronized List<CachedFile> getCovers() {
        return new ArrayList<>(subjects);
    }

    /**
     * Loads the themes from the server; on success the listener hears a RedPacketCoverResponse
     * holding them, otherwise the server's reply.
     */
    public void loadCovers(MessageListener listener) {
        loadConfig(message -> {
            if (message.isSuccess()) {
                RedPacketCoverResponse response = new RedPacketCoverResponse();
                response.setResultCode(message.getResultCode());
                response.getCovers().addAll(getCovers());
                listener.onMessage(response);
            } else {
                listener.onMessage(message);
            }
        });
    }

    /** The themes the server offers (a list of CachedFile). */
    public synchronized void saveRedPacketSubjects(Object list) {
        subjects.clear();
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                if (o instanceof CachedFile) {
                    subjects.add((CachedFile) o);
                }
            }
        }
    }

    /** A theme whose files were downloaded. */
    public void saveCache(int id, long downloadTime, String topPath, String bottomPath, String thumbPath, String svgaPath) {
        downloaded.put(id, new CachedFile("", "", "", 0L, id, downloadTime, topPath, bottomPath, thumbPath, svgaPath));
    }

    public boolean isCached(int id) {
        CachedFile f = downloaded.get(id);
        return f != null && f.getPath() != null && new File(f.getPath()).exists();
    }

    /** The next offered theme that is not downloaded yet, or null. */
    public synchronized CachedFile getNext() {
        for (CachedFile f : subjects) {
            if (!isCached(f.getId())) {
                return f;
            }
        }
        return null;
    }

    public CachedFile getCachedFile(int id) {
        return isCached(id) ? downloaded.get(id) : null;
    }

    public CachedFile getThemeFile(int id) {
        return getCachedFile(id);
    }

    /** Whether the red-packet screen shows covers without animation (it is not in front). */
    public boolean isAnimationDisabled() {
        return !active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Deletes the local copy of a downloaded file. */
    public void deleteCache(String url) {
        if (url != null) {
            new File(CacheManager.getInstance().getCachedFilePath(url, false)).delete();
        }
    }

    public void removeFile(String url) {
        deleteCache(url);
    }

    /** Deletes a local file. */
    public void remove(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
