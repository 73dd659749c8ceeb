package com.lanvevo.app.network.protocol.messages.processor.sync;

import com.lanvevo.app.network.protocol.messages.model.inbound.sync.SessionSync;
import com.lanvevo.chat.manager.ConversationManager;

/**
 * Asks the server for the messages of a session it reported as changed.
 */
public final class SessionSyncProcessor {

    public void process(SessionSync sync) {
        ConversationManager.getInstance().requestSync(sync.getChatId(), sync.getSeq());
    }
}
