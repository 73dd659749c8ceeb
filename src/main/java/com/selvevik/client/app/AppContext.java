package com.selvevik.client.app;

import com.chat.app.session.AppComponent;

/**
 * The running app as the chat protocol handlers reach it.
 */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public AppComponent getComponent() {
        return AppComponent.getInstance();
    }
}
