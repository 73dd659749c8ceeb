package com.core.common.type.chat;

/**
 * ChatOption.
 */
public class ChatOption {
}
