package com.base.model.im.protocol.chat.call.av.request.incoming;

import com.core.data.chat.type.ChatType;

/**
 * AvChatRequest.
 */
public class AvChatRequest {
    public Object getCallId() {
        return null;
    }

    public Object getChannelKey() {
        return null;
    }

    public ChatType getChatType() {
        return null;
    }

    public Object getExtra() {
        return null;
    }

    public Object getInitiatorId() {
        return null;
    }

    public Object getInitiatorName() {
        return null;
    }

    public Object getMediaServer() {
        return null;
    }

    public Object getMediaType() {
        return null;
    }

    public Object getRequestTime() {
        return null;
    }

    public int getRequestType() {
        return 0;
    }

    public Object getTargetId() {
        return null;
    }
}
