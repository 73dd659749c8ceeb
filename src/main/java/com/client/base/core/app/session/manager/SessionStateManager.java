package com.client.base.core.app.session.manager;

import com.client.base.core.app.session.listener.api.ClipboardObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Whether the user's session is in the foreground; observers are told when it resumes or pauses. */
public final class SessionStateManager {

    private static final SessionStateManager INSTANCE = new SessionStateManager();
    private final List<ClipboardObserver> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean resumed;

    private SessionStateManager() {
    }

    public static SessionStateManager getInstance() {
        return INSTANCE;
    }

    public void addListener(ClipboardObserver listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ClipboardObserver listener) {
        listeners.remove(listener);
    }


    public void resume() {
        if (!resumed) {
            resumed = true;
            for (ClipboardObserver l : listeners) {
                l.onAppForeground();
            }
        }
    }

    public void pause() {
        if (resumed) {
            resumed = false;
            for (ClipboardObserver l : listeners) {
                l.onAppBackground();
            }
        }
    }
}
