package com.lanvevo.core.data.message.status;

import com.lanvevo.chat.data.store.session.SessionStore;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import com.sdk.model.chat.message.state.MessageStatus.SendStatus;

/**
 * The send state of the private chats' messages as the chat list keeps it.
 */
public class PrivateMessageStatus {
    private static final PrivateMessageStatus INSTANCE = new PrivateMessageStatus();

    public static PrivateMessageStatus getInstance() {
        return INSTANCE;
    }

    /** The send state of the chat's message; the chat list shows it by the message's key. */
    public void setStatus(long chatId, String uuid, SendStatus status) {
        if (status == SendStatus.FAILED) {
            SessionStore.getInstance().setKeyStatus(chatId, uuid, MessageStatus.FAILED);
        }
    }
}
