package com.app.client.chat.data.model.record.message;

import com.sdk.api.message.model.info.MessageConstants.MessageDirection;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;

/**
 * The message that opens a thread, which attached records hang on.
 */
public class ThreadRecord extends Message2 {

    public ThreadRecord(String uid, MessageDirection direction, MessageStatus status, long timestamp) {
        super(uid, direction, status, timestamp);
    }
}
