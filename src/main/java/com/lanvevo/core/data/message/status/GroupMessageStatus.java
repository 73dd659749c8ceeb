package com.lanvevo.core.data.message.status;

import com.lanvevo.chat.data.store.session.SessionStore;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;

/**
 * The send state of the group chats' messages as the chat list keeps it.
 */
public class GroupMessageStatus {
    private static final GroupMessageStatus INSTANCE = new GroupMessageStatus();

    public static GroupMessageStatus getInstance() {
        return INSTANCE;
    }

    public void markFailed(long chatId, String uuid) {
        SessionStore.getInstance().setKeyStatus(chatId, uuid, MessageStatus.FAILED);
    }
}
