package com.lanvevo.core.net.session.im.model.push.notify.avchat;

import com.core.data.chat.type.ChatType;

/**
 * AvChatEndMessage.
 */
public class AvChatEndMessage {
    public Object getCallId() {
        return null;
    }

    public ChatType getChatType() {
        return null;
    }

    public Object getDuration() {
        return null;
    }

    public Object getEndReason() {
        return null;
    }

    public Object getEndTime() {
        return null;
    }

    public Object getExtra() {
        return null;
    }

    public Object getInitiatorId() {
        return null;
    }

    public Object getTargetId() {
        return null;
    }
}
