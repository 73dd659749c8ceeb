package com.lanvevo.facade.manager;

/** The user settings that a reset of the chat settings puts back to their defaults. */
public enum LocalPathUtils {
    AUTO_LOAD_IMAGE,
    GROUP_CHAT_AUTO_LOAD_IMAGE,
    PRIVATE_CHAT_AUTO_LOAD_IMAGE,
    AUTO_LOAD_SOUND,
    GROUP_CHAT_AUTO_LOAD_SOUND,
    PRIVATE_CHAT_AUTO_LOAD_SOUND
}
