package com.lanvevo.core.net.session.im.model.push.notify.avchat;

import com.core.data.chat.type.ChatType;

/**
 * AvChatInitMessage.
 */
public class AvChatInitMessage {
    public Object getCallId() {
        return null;
    }

    public ChatType getChatType() {
        return null;
    }

    public Object getInitTime() {
        return null;
    }

    public Object getInitiatorId() {
        return null;
    }

    public Object getMediaServer() {
        return null;
    }

    public Object getTargetId() {
        return null;
    }
}
