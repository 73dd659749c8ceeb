package com.lanvevo.chat.manager;

import com.google.common.base.Optional;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.sdk.api.message.model.info.MessageConstants;

/**
 * SecuredChatStore.
 */
public class SecuredChatStore {
    public Optional<? extends MessageConstants> findByKey(String a0) {
        return null;
    }

    public Optional<SecuredPrivateChat> findSecuredChat(long a0, long a1) {
        return null;
    }

    public static ChatStore getInstance() {
        return null;
    }

    public Object getLastReadTime(long a0) {
        return null;
    }

    public void reloadSettings() {
    }
}
