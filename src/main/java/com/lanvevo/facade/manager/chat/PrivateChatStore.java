package com.lanvevo.facade.manager.chat;

/**
 * PrivateChatStore.
 */
public class PrivateChatStore {
}
