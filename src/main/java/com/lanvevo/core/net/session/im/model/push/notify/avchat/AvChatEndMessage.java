package com.lanvevo.core.net.session.im.model.push.notify.avchat;

import com.core.data.chat.type.ChatType;
import com.d.a.l.b.c.a.type.ChatEndSource;
import com.d.a.l.b.c.a.type.DeviceType;

/**
 * A call-end push as the call managers take it. The push names the call by its message id and its
 * ender by the publisher; the sequence point is when it ended, the end source why, and the device
 * type and device uuid which device of the ender's ended it.
 */
public abstract class AvChatEndMessage {
    public abstract long getMessageId();

    public abstract long getPublisherId();

    public abstract long getTargetId();

    public abstract ChatType getChatType();

    public abstract ChatEndSource getEndSource();

    public abstract String getReferDevUuid();

    public abstract DeviceType getDeviceType();

    public abstract int getPts();

    public long getCallId() {
        return getMessageId();
    }

    public long getInitiatorId() {
        return getPublisherId();
    }

    public long getEndTime() {
        return getPts();
    }

    public ChatEndSource getEndReason() {
        return getEndSource();
    }

    public DeviceType getDuration() {
        return getDeviceType();
    }

    public String getExtra() {
        return getReferDevUuid();
    }
}
