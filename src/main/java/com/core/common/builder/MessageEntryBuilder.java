package com.core.common.builder;

import com.app.chat.data.model.conversation.message.ChatMessage;
import com.sdk.api.message.model.info.MessageConstants.MessageDirection;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;

/**
 * Builds the stored row of a message known only by its key, seq, content type and self-destruct
 * time; its content is filled in when it arrives.
 */
public class MessageEntryBuilder {
    public static ChatMessage build(String key, long destroyTime, long seq, int messageType) {
        return new ChatMessage(key, "", messageType, seq, seq, MessageDirection.IN.getValue(),
                MessageStatus.SERVER_RECEIVED, "", "", -1L, "", "", (int) destroyTime, false, -1L, "", "", false,
                "", "", "");
    }
}
