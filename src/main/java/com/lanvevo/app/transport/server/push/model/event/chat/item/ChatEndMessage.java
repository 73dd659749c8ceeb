package com.lanvevo.app.transport.server.push.model.event.chat.item;

import com.lanvevo.core.net.session.im.model.push.notify.avchat.AvChatEndMessage;
import com.core.data.chat.type.ChatType;
import com.d.a.l.b.c.a.type.ChatEndSource;
import com.d.a.l.b.c.a.type.DeviceType;

/**
 * A call ended: the message id, who ended it, in which chat, how it ended, the device the other
 * side used and the sequence point ("pts").
 */
public class ChatEndMessage extends AvChatEndMessage {
    private final long messageId;
    private final long publisherId;
    private final long targetId;
    private final ChatType chatType;
    private final ChatEndSource endSource;
    private final String referDevUuid;
    private final DeviceType deviceType;
    private final int pts;

    public ChatEndMessage(long messageId, long publisherId, long targetId, ChatType chatType, ChatEndSource endSource, String referDevUuid, DeviceType deviceType, int pts) {
        this.messageId = messageId;
        this.publisherId = publisherId;
        this.targetId = targetId;
        this.chatType = chatType;
        this.endSource = endSource;
        this.referDevUuid = referDevUuid;
        this.deviceType = deviceType;
        this.pts = pts;
    }

    public long getMessageId() {
        return messageId;
    }

    public long getPublisherId() {
        return publisherId;
    }

    public long getTargetId() {
        return targetId;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public ChatEndSource getEndSource() {
        return endSource;
    }

    public String getReferDevUuid() {
        return referDevUuid;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public int getPts() {
        return pts;
    }
}
