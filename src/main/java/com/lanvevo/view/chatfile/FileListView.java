package com.lanvevo.view.chatfile;

import com.core.data.chat.message.media.FileRecord;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * A chat's files tab as its presenter sees it: the files grouped by day (newest day first), or
 * the error code of a failed load.
 */
public interface FileListView {

    void onFilesLoaded(LinkedHashMap<Long, List<FileRecord>> files, boolean refresh, boolean hasMore);

    void onLoadError(int errorCode);
}
