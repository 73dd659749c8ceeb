package com.lanvevo.view.chatfile;

import com.lanvevo.chat.message.AttachmentMessage;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * A chat's links tab as its presenter sees it: the link messages grouped by day (newest day
 * first), or the error code of a failed load.
 */
public interface LinkListView {

    void onLinksLoaded(LinkedHashMap<Long, List<AttachmentMessage>> links, boolean isEnd);

    void onLoadError(int errorCode);
}
