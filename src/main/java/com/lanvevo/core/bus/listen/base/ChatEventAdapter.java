package com.lanvevo.core.bus.listen.base;

import com.app.client.feature.recipient.event.RecipientUpdate;
import com.kit.core.event.model.chat.PresenceEvent;
import com.kit.core.event.model.chat.removal.message.RemovalEvent;
import com.lanvevo.core.bus.events.chat.ChatResetEvent;
import com.lanvevo.core.bus.events.chat.LimitEvent;

/**
 * ChatEventAdapter.
 */
public class ChatEventAdapter {
    public void onChatReset(ChatResetEvent a0) {
    }

    public void onLimitChanged(LimitEvent a0) {
    }

    public void onPresenceChanged(PresenceEvent a0) {
    }

    public void onRecipientUpdated(RecipientUpdate a0) {
    }

    public void onRemoval(RemovalEvent a0) {
    }
}
