package com.messaging.sdk.model.state;

/**
 * The state a chat session keeps beside its messages (pinned, muted, unread and mention counts).
 * The chat states implement it; their members are declared by the chat-state types themselves.
 */
public interface SessionState {
}
