package com.chat.app.session;

import com.chat.app.registry.AppRegistry;
import com.chat.app.store.ConversationStore;

/**
 * The session's components as the chat handlers reach them: its configuration and the store that
 * applies pushed chat events.
 */
public final class AppComponent {
    private static final AppComponent INSTANCE = new AppComponent();

    private final SessionConfig sessionConfig = new SessionConfig();

    private AppComponent() {
    }

    public static AppComponent getInstance() {
        return INSTANCE;
    }

    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    public ConversationStore getConversationStore() {
        return AppRegistry.getConversationStore();
    }
}
