package com.base.model.im.protocol.chat.call.av.request.incoming;

import com.core.data.chat.type.ChatType;
import com.d.a.l.b.c.a.type.AudioChatStatus;

/**
 * An incoming call request as the call managers take it: the call's message id, the caller and
 * the signature they sign with, the audio status it asks for, when, the uuid that keys its
 * channel, the media server text and how long it may ring (ttd). The type tells a new request
 * (0) from a resumed one (1).
 */
public abstract class AvChatRequest {
    public abstract int getType();

    public abstract long getPublisherId();

    public abstract String getSignature();

    public abstract long getTargetId();

    public abstract ChatType getChatType();

    public abstract AudioChatStatus getStatus();

    public abstract long getMessageId();

    public abstract String getUuid();

    public abstract long getTimestamp();

    public abstract long getTtd();

    public abstract String getText();

    public long getCallId() {
        return getMessageId();
    }

    public long getInitiatorId() {
        return getPublisherId();
    }

    public String getInitiatorName() {
        return getSignature();
    }

    public AudioChatStatus getMediaType() {
        return getStatus();
    }

    public long getRequestTime() {
        return getTimestamp();
    }

    public String getChannelKey() {
        return getUuid();
    }

    public String getMediaServer() {
        return getText();
    }

    public long getExtra() {
        return getTtd();
    }

    public int getRequestType() {
        return getType();
    }
}
