package com.chat.app.session;

import com.selvevik.client.data.store.ConversationStore;

/**
 * The session's components as the chat handlers reach them: its configuration and the store that
 * applies pushed chat events.
 */
public final class AppComponent {
    private static final AppComponent INSTANCE = new AppComponent();

    private final SessionConfig sessionConfig = new SessionConfig();
    private final ConversationStore conversationStore = new ConversationStore();

    private AppComponent() {
    }

    public static AppComponent getInstance() {
        return INSTANCE;
    }

    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    public ConversationStore getConversationStore() {
        return conversationStore;
    }
}
