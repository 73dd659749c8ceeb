package com.client.base.core.app.session.listener.api;

/** Told when the app session comes to the foreground (the clipboard may hold a new link then). */
public interface ClipboardObserver {
    void onAppForeground();

    void onAppBackground();
}
