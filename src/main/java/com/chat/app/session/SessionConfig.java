package com.chat.app.session;

import com.chat.app.store.MessageSettings;
import com.chat.app.store.SettingsStore;

/**
 * The settings of the running session that the message handlers read and write.
 */
public final class SessionConfig {
    private final MessageSettings messageSettings = new MessageSettings();
    private final SettingsStore settingsStore = new SettingsStore();

    public MessageSettings getMessageSettings() {
        return messageSettings;
    }

    public SettingsStore getSettingsStore() {
        return settingsStore;
    }
}
