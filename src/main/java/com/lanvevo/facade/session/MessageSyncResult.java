package com.lanvevo.facade.session;

import com.lanvevo.chat.session.SecuredPrivateChat;
import java.util.List;

/**
 * MessageSyncResult.
 */
public class MessageSyncResult {
    public List<SecuredPrivateChat> getMessages() {
        return new java.util.ArrayList<>();
    }
}
