package com.lanvevo.facade.manager.chat;

import com.lanvevo.chat.manager.ChatStore;

/**
 * PrivateChatStore.
 */
public class PrivateChatStore extends ChatStore {
}
