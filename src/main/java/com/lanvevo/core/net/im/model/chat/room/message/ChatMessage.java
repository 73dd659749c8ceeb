package com.lanvevo.core.net.im.model.chat.room.message;

/**
 * ChatMessage.
 */
public class ChatMessage {
}
