package com.lanvevo.facade.session;

import com.lanvevo.chat.session.SecuredPrivateChat;
import java.util.List;

/**
 * A page of a secured room's stored messages, as the secured chat screen shows them.
 */
public class MessageSyncResult {
    private final List<SecuredPrivateChat> messages;

    public MessageSyncResult(List<SecuredPrivateChat> messages) {
        this.messages = messages;
    }

    public List<SecuredPrivateChat> getMessages() {
        return messages;
    }
}
