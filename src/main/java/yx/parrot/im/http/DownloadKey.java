package yx.parrot.im.http;

import com.core.model.data.media.DownloadTarget;

/**
 * A key to key a download
 */
public final class DownloadKey {

    private String url;

    private DownloadTarget target;

    /**
     * There is no equals or hashCode, so two keys with the same url and target are still different
     * keys in a map.
     */
    DownloadKey(final String url, final DownloadTarget target) {
        super();
        this.url = url;
        this.target = target;
    }

    /**
     * Get url of key
     *
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Get target of key
     *
     * @return target
     */
    public DownloadTarget getTarget() {
        return target;
    }
}
