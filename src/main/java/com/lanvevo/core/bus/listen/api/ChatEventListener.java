package com.lanvevo.core.bus.listen.api;

import com.app.client.feature.recipient.event.RecipientUpdate;
import com.kit.core.event.model.chat.PresenceEvent;
import com.kit.core.event.model.chat.removal.message.RemovalEvent;
import com.lanvevo.core.bus.events.chat.ChatResetEvent;
import com.lanvevo.core.bus.events.chat.LimitEvent;

/**
 * Hears the events the chat event bus posts. Every hook does nothing, so a listener overrides only
 * the events it wants.
 */
public abstract class ChatEventListener {

    public void onChatReset(ChatResetEvent event) {
    }

    public void onLimitChanged(LimitEvent event) {
    }

    public void onPresenceChanged(PresenceEvent event) {
    }

    public void onRecipientUpdated(RecipientUpdate event) {
    }

    public void onRemoval(RemovalEvent event) {
    }
}
