package com.core.app.model.conversation;

/**
 * ChatEvent.
 */
public class ChatEvent {
}
