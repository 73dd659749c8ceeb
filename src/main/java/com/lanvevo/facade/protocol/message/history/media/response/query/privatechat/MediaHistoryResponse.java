package com.lanvevo.facade.protocol.message.history.media.response.query.privatechat;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.data.chat.message.media.MediaRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to a page request for a private chat's pictures and videos: the page,
 * newest first, and whether it is the last one.
 */
public class MediaHistoryResponse extends BaseMessage {
    private List<MediaRecord> messages = new ArrayList<>();
    private boolean lastPage;

    public List<MediaRecord> getMessages() {
        return messages;
    }

    public void setMessages(List<MediaRecord> messages) {
        this.messages = messages;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
