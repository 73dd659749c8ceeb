package com.lanvevo.chat.state;

import com.messaging.sdk.model.state.SessionStateRecord;

/**
 * Adds nothing of its own; all arguments go to SessionStateRecord unchanged.
 */
public final class ChatStateRecord extends SessionStateRecord {
    public ChatStateRecord(long id, String string, int event, String clock, long chatId) {
        super(id, string, event, clock, chatId);
    }
}
