package com.kit.core.model.chat;

/**
 * ChatAction.
 */
public enum ChatAction {
    MESSAGE_SELF_DESTRUCT;
}
