package com.sdk.base.core.client.contact;

import com.core.base.common.lib.util.Task;

/** Runs the contact sync task each time the session is authenticated again. */
public class ContactSyncRunner {

    private static final ContactSyncRunner INSTANCE = new ContactSyncRunner();

    private volatile Task task;

    public static ContactSyncRunner getInstance() {
        return INSTANCE;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    public void resume() {
        Task current = task;
        if (current != null) {
            current.execute();
        }
    }
}
