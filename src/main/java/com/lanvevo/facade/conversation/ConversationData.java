package com.lanvevo.facade.conversation;

import com.core.app.model.chat.section.ChatSummary;
import com.google.common.collect.ImmutableList;

/**
 * The chats of the conversation list at one moment, one summary each.
 */
public class ConversationData {

    private final ImmutableList<ChatSummary> summaries;

    public ConversationData(ImmutableList<ChatSummary> summaries) {
        this.summaries = summaries;
    }

    /** Null when the chat list has not been loaded. */
    public ImmutableList<ChatSummary> getSummaries() {
        return summaries;
    }
}
