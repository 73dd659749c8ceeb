package com.lanvevo.app.transport.server.push.model.event.header;

import com.core.data.chat.type.ChatType;
import com.d.a.l.l.VibrateScope;
import com.lanvevo.core.transport.protocol.message.model.inbound.vibration.VibrationRequest;

/**
 * MessageHeader.
 */
public class MessageHeader extends VibrationRequest {
    private Object messageType;
    private VibrateScope vibrateScope;
    private long userId;
    private long peerId;
    private long msrid;
    private ChatType chatType;
    private String publishUuid;
    private long syncSeq;

    public MessageHeader(Object messageType, VibrateScope vibrateScope, long userId, long peerId, long msrid, ChatType chatType, String publishUuid, long syncSeq) {
        this.messageType = messageType;
        this.vibrateScope = vibrateScope;
        this.userId = userId;
        this.peerId = peerId;
        this.msrid = msrid;
        this.chatType = chatType;
        this.publishUuid = publishUuid;
        this.syncSeq = syncSeq;
    }
}
