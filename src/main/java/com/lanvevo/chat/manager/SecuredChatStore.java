package com.lanvevo.chat.manager;

import com.google.common.base.Optional;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.sdk.api.message.model.info.MessageConstants;

/**
 * SecuredChatStore.
 */
public class SecuredChatStore extends ChatStore {
    private static final SecuredChatStore INSTANCE = new SecuredChatStore();

    public Optional<? extends MessageConstants> findByKey(String a0) {
        return Optional.absent();
    }

    public Optional<SecuredPrivateChat> findSecuredChat(long a0, long a1) {
        return Optional.absent();
    }

    public static SecuredChatStore getInstance() {
        return INSTANCE;
    }

    public Optional<Long> getLastReadTime(long a0) {
        return Optional.absent();
    }

    public void reloadSettings() {
    }
}
