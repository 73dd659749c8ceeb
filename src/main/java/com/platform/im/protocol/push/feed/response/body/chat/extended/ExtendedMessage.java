package com.platform.im.protocol.push.feed.response.body.chat.extended;

import com.core.data.chat.type.ChatType;
import com.d.a.l.b.c.a.type.AudioChatStatus;
import com.base.model.im.protocol.chat.call.av.request.incoming.AvChatRequest;

/**
 * An audio chat message: its type, sender and signature, chat, call status, ids, time, time to
 * destruct ("ttd"), text and sequence point ("pts").
 */
public class ExtendedMessage extends AvChatRequest {
    private final int type;
    private final long publisherId;
    private final String signature;
    private final long targetId;
    private final ChatType chatType;
    private final AudioChatStatus status;
    private final long messageId;
    private final String uuid;
    private final long timestamp;
    private final long ttd;
    private final String text;
    private final int pts;

    public ExtendedMessage(int type, long publisherId, String signature, long targetId, ChatType chatType, AudioChatStatus status, long messageId, String uuid, long timestamp, long ttd, String text, int pts) {
        this.type = type;
        this.publisherId = publisherId;
        this.signature = signature;
        this.targetId = targetId;
        this.chatType = chatType;
        this.status = status;
        this.messageId = messageId;
        this.uuid = uuid;
        this.timestamp = timestamp;
        this.ttd = ttd;
        this.text = text;
        this.pts = pts;
    }

    public int getType() {
        return type;
    }

    public long getPublisherId() {
        return publisherId;
    }

    public String getSignature() {
        return signature;
    }

    public long getTargetId() {
        return targetId;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public AudioChatStatus getStatus() {
        return status;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getUuid() {
        return uuid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getTtd() {
        return ttd;
    }

    public String getText() {
        return text;
    }

    public int getPts() {
        return pts;
    }
}
