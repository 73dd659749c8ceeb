/*
 * Clears stored conversation data for an owner id. If the target is the current user, the
 * self-conversation store is cleared. Otherwise the conversation store is cleared only when the
 * user id it holds for that owner equals the target.
 */
package com.chat.app.net.protocol.message.handler.chat;

import com.chat.app.net.protocol.message.handler.CurrentUserBase;
import com.chat.app.registry.AppRegistry;
import com.chat.app.store.ConversationStore;
import com.google.common.base.Optional;

public abstract class RecallHandlerBase extends CurrentUserBase {
    protected void clearConversation(long ownerId, long targetId) {
        if (currentUserId() == targetId) {
            AppRegistry.getSelfConversationStore().clear(ownerId);
        } else {
            clearIfLatest(ownerId, targetId);
        }
    }

    private ConversationStore getConversationStore() {
        return AppRegistry.getConversationStore();
    }

    /**
     * A missing entry, or an entry holding a different user id, leaves the store untouched.
     */
    private void clearIfLatest(long ownerId, long targetId) {
        ConversationStore conversationStore = getConversationStore();
        Optional<Long> uid = conversationStore.findUserId(ownerId);
        if (uid.isPresent() && uid.get() == targetId) {
            conversationStore.clear(ownerId);
        }
    }
}
