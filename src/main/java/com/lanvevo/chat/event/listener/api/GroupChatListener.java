package com.lanvevo.chat.event.listener.api;

/**
 * GroupChatListener.
 */
public interface GroupChatListener {
}
