package com.lanvevo.facade.protocol.data.chat.group.response.media.photo;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.data.chat.message.entity.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to a page request for a group's pictures and videos: the page, newest
 * first, and whether older pages follow.
 */
public class PhotoListResponse extends BaseMessage {
    private List<ChatMessage> messages = new ArrayList<>();
    private boolean hasMore;

    public List<ChatMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
