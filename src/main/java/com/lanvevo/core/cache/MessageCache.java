package com.lanvevo.core.cache;

import com.google.common.collect.ImmutableList;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.sdk.im.model.receipt.MessageReceiver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The secured chat messages converted last, by session and message id, so a message read again
 * from the store or the server replaces its earlier copy.
 */
public class MessageCache {
    private static final Map<String, SecuredPrivateChat> MESSAGES = new ConcurrentHashMap<>();

    public static void save(SecuredPrivateChat message) {
        MESSAGES.put(message.getSessionId() + ":" + message.getMessageId(), message);
    }

    /**
     * Checks the readers of a message before they are kept. MessageReceiver carries no field yet,
     * so there is nothing in a reader to correct.
     */
    public static void validateReaders(ImmutableList<MessageReceiver> readers) {
    }
}
