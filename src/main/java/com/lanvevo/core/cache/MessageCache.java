package com.lanvevo.core.cache;

import com.google.common.collect.ImmutableList;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.sdk.im.model.receipt.MessageReceiver;

/**
 * MessageCache.
 */
public class MessageCache {
    public static void save(SecuredPrivateChat a0) {
    }

    public static void validateReaders(ImmutableList<MessageReceiver> a0) {
    }
}
