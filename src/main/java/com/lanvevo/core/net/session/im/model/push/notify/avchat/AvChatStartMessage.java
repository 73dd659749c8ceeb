package com.lanvevo.core.net.session.im.model.push.notify.avchat;

import com.core.data.chat.type.ChatType;
import com.d.a.l.b.c.a.type.PublishMode;

/**
 * A call-started push as the call managers take it: the call's message id, who started it, when,
 * the media server text, the publish mode it runs in, the device uuid that keys its channel and
 * the sequence point.
 */
public abstract class AvChatStartMessage {
    public abstract long getPublisherId();

    public abstract ChatType getChatType();

    public abstract long getTargetId();

    public abstract long getTimestamp();

    public abstract long getMessageId();

    public abstract PublishMode getPublishMode();

    public abstract String getText();

    public abstract String getReferDevUuid();

    public abstract int getPts();

    public long getCallId() {
        return getMessageId();
    }

    public long getInitiatorId() {
        return getPublisherId();
    }

    public String getMediaServer() {
        return getText();
    }

    public long getStartTime() {
        return getTimestamp();
    }

    public PublishMode getMediaType() {
        return getPublishMode();
    }

    public String getChannelKey() {
        return getReferDevUuid();
    }

    public int getExtra() {
        return getPts();
    }
}
