package com.core.common.api.store.index;

/**
 * ConversationIndex.
 */
public class ConversationIndex {
}
