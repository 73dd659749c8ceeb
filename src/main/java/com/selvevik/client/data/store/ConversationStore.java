package com.selvevik.client.data.store;

import com.app.client.core.api.access.ComponentAccessor;
import com.chat.app.net.protocol.message.handler.chat.MessageRemovalHandler;
import com.chat.app.net.protocol.message.handler.chat.RemoveMessageProcessor;
import com.chat.app.net.protocol.message.model.push.chat.record.ChatEventRecord;
import com.chat.app.net.protocol.message.model.push.chat.record.RemovalRecord;
import com.chat.app.registry.AppRegistry;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.listener.registry.SendListenerRegistry;

/**
 * Applies the chat events the server pushes on the long connection: send results (SCF) and
 * message removals (DLM). The send listeners hear each result on the main thread, so an open chat
 * shows it at once; a successful send makes the user the latest sender of its conversation.
 */
public final class ConversationStore {
    private final RemoveMessageProcessor resultProcessor = new RemoveMessageProcessor();
    private final MessageRemovalHandler removalHandler = new MessageRemovalHandler() {
    };

    public void update(ChatEventRecord record) {
        resultProcessor.processResult(record);
        ThreadUtils.runOnMainThread(() -> SendListenerRegistry.getInstance().dispatchSendResult(record));
        if (record.isSuccess()) {
            AppRegistry.getConversationStore().setUserId(record.getTargetId(),
                    ComponentAccessor.getResultTable().getUserId());
        }
    }

    public void update(RemovalRecord removal) {
        removalHandler.handle(removal);
    }
}
