package com.chat.app.store;

import com.app.client.core.api.access.ComponentAccessor;
import com.chat.app.net.protocol.message.handler.chat.MessageRemovalHandler;
import com.chat.app.net.protocol.message.handler.chat.RemoveMessageProcessor;
import com.chat.app.net.protocol.message.model.push.chat.record.ChatEventRecord;
import com.chat.app.net.protocol.message.model.push.chat.record.RemovalRecord;
import com.google.common.base.Optional;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Applies the chat events the server pushes (send results, removals) and keeps the latest sender
 * of each conversation, which the recall handlers read before clearing a conversation.
 */
public final class ConversationStore {
    private final Map<Long, Long> latestSenders = new ConcurrentHashMap<>();
    private final RemoveMessageProcessor resultProcessor = new RemoveMessageProcessor();
    private final MessageRemovalHandler removalHandler = new MessageRemovalHandler() {
    };

    public Optional<Long> findUserId(long conversationId) {
        return Optional.fromNullable(latestSenders.get(conversationId));
    }

    public void clear(long conversationId) {
        latestSenders.remove(conversationId);
    }

    /** A send result: the message is updated, and on success the user is the latest sender. */
    public void update(ChatEventRecord record) {
        resultProcessor.processResult(record);
        if (record.isSuccess()) {
            latestSenders.put(record.getTargetId(), ComponentAccessor.getResultTable().getUserId());
        }
    }

    public void update(RemovalRecord removal) {
        removalHandler.handle(removal);
    }
}
