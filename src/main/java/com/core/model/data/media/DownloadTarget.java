package com.core.model.data.media;

/** What a download is for (a view, a message); a DownloadKey pairs it with the url. */
public interface DownloadTarget {
}
