package com.lanvevo.core.net.session.im.model.push.notify.avchat;

import com.core.data.chat.type.ChatType;

/**
 * A call-initialised push as the call managers take it: the call's message id, who set it up,
 * the media server text it names and the kind code it was set up under.
 */
public abstract class AvChatInitMessage {
    public abstract int getType();

    public abstract long getMessageId();

    public abstract long getPublisherId();

    public abstract long getTargetId();

    public abstract ChatType getChatType();

    public abstract String getPreviewText();

    public long getCallId() {
        return getMessageId();
    }

    public long getInitiatorId() {
        return getPublisherId();
    }

    public String getMediaServer() {
        return getPreviewText();
    }

    public long getInitTime() {
        return getType();
    }
}
