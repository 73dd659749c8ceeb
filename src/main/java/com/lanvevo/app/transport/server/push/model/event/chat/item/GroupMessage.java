package com.lanvevo.app.transport.server.push.model.event.chat.item;

import com.lanvevo.core.net.session.im.model.push.notify.avchat.AvChatStartMessage;
import com.core.data.chat.type.ChatType;
import com.d.a.l.b.c.a.type.PublishMode;

/**
 * A call message published in a chat: who, where, when, how it was published and its text.
 */
public class GroupMessage extends AvChatStartMessage {
    private final long publisherId;
    private final ChatType chatType;
    private final long targetId;
    private final long timestamp;
    private final long messageId;
    private final PublishMode publishMode;
    private final String text;
    private final String referDevUuid;
    private final int pts;

    public GroupMessage(long publisherId, ChatType chatType, long targetId, long timestamp, long messageId, PublishMode publishMode, String text, String referDevUuid, int pts) {
        this.publisherId = publisherId;
        this.chatType = chatType;
        this.targetId = targetId;
        this.timestamp = timestamp;
        this.messageId = messageId;
        this.publishMode = publishMode;
        this.text = text;
        this.referDevUuid = referDevUuid;
        this.pts = pts;
    }

    public long getPublisherId() {
        return publisherId;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public long getTargetId() {
        return targetId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getMessageId() {
        return messageId;
    }

    public PublishMode getPublishMode() {
        return publishMode;
    }

    public String getText() {
        return text;
    }

    public String getReferDevUuid() {
        return referDevUuid;
    }

    public int getPts() {
        return pts;
    }
}
