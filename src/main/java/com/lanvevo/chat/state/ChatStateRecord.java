/*
 * Passes all five values straight to SessionStateRecord and adds no fields or behaviour.
 */
package com.lanvevo.chat.state;

import com.messaging.sdk.model.state.SessionStateRecord;

public final class ChatStateRecord extends SessionStateRecord {
    public ChatStateRecord(long id, String name, int memberCount, String iconUrl, long chatId) {
        super(id, name, memberCount, iconUrl, chatId);
    }
}
