package com.lanvevo.chat.manager;

/**
 * ProfileManager.
 */
public class ProfileManager {
    public static ChatStore getInstance() {
        return null;
    }
}
