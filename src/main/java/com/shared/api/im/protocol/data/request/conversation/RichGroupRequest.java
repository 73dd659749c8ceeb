package com.shared.api.im.protocol.data.request.conversation;


/**
 * RichGroupRequest.
 */
public class RichGroupRequest {
    public Object getConversations() {
        return null;
    }

    public long getCs() {
        return 0;
    }

    public long getSenderId() {
        return 0;
    }
}
