package com.core.common.api.store.index;

import com.lanvevo.chat.manager.conversation.store.index.IndexStore;

/**
 * The conversations' search index as the chat managers hand it out; the group index store is one.
 */
public class ConversationIndex extends IndexStore {
}
