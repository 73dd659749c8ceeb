package com.lanvevo.core.net.session.im.model.push.notify.avchat;

import com.core.data.chat.type.ChatType;
import com.sdk.api.message.model.info.MessageConstants;

/**
 * AvChatStartMessage.
 */
public class AvChatStartMessage extends MessageConstants {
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

    public Object getMediaServer() {
        return null;
    }

    public Object getMediaType() {
        return null;
    }

    public Object getStartTime() {
        return null;
    }

    public Object getTargetId() {
        return null;
    }
}
