package com.client.sdk.app.state;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's foreground/background state, with listeners told on each change to a status. */
public final class AppState {

    private static volatile AppStatus status = AppStatus.BACKGROUND;
    private static final List<Entry> listeners = new CopyOnWriteArrayList<>();

    private static final class Entry {
        final AppStatus status;
        final Runnable listener;

        Entry(AppStatus status, Runnable listener) {
            this.status = status;
            this.listener = listener;
        }
    }

    private AppState() {
    }

    public static AppStatus getStatus() {
        return status;
    }

    /** Sets the status; the listeners of the new status run when it changes. */
    public static void setStatus(AppStatus newStatus) {
        if (newStatus == null || newStatus == status) {
            return;
        }
        status = newStatus;
        List<Runnable> toRun = new ArrayList<>();
        for (Entry e : listeners) {
            if (e.status == newStatus) {
                toRun.add(e.listener);
            }
        }
        for (Runnable r : toRun) {
            r.run();
        }
    }

    public static void addListener(AppStatus on, Runnable listener) {
        listeners.add(new Entry(on, listener));
    }
}
