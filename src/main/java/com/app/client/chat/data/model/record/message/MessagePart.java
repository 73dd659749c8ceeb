package com.app.client.chat.data.model.record.message;

import com.sdk.api.message.model.info.MessageConstants.MessageDirection;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;

/**
 * A message of a thread, with who sent it and the name shown for the sender, which follows the
 * sender's contact name.
 */
public class MessagePart extends Message2 {

    private final long senderId;
    private String senderName;

    public MessagePart(String uid, MessageDirection direction, MessageStatus status, long timestamp,
                       long senderId, String senderName) {
        super(uid, direction, status, timestamp);
        this.senderId = senderId;
        this.senderName = senderName;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
}
