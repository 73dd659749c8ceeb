package com.kit.core.model.chat;

/**
 * ChatAction.
 */
public class ChatAction {
    public static final int MESSAGE_SELF_DESTRUCT = 0;
}
