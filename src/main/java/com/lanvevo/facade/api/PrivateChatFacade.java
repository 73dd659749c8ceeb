/*
 * Narrows the chat facade to private chats. A subclass supplies a PrivateChatStore, which also
 * serves as the ChatStore for every inherited per-chat call, and a ChatIdStore that maps a target
 * to its group id.
 */
package com.lanvevo.facade.api;

import com.core.app.access.store.chat.ChatIdStore;
import com.core.app.model.conversation.ChatEvent;
import com.lanvevo.chat.manager.ChatStore;
import com.lanvevo.facade.manager.chat.PrivateChatStore;

public abstract class PrivateChatFacade extends AbstractChatFacade {

    // The event only goes out when the target passes the privacy check.
    public final void dispatchEvent(long targetId, ChatEvent event) {
        if (isVisibleToMe(targetId)) {
            getPrivateStore().sendEvent(targetId, event);
        }
    }

    abstract PrivateChatStore getPrivateStore();

    abstract ChatIdStore getContactStore();

    public final long getGroupId(long targetId) {
        return getContactStore().getGroupId(targetId);
    }

    @Override
    ChatStore getChatStore() {
        return getPrivateStore();
    }

}
