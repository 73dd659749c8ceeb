package com.lanvevo.core.data.event.model.session;

/**
 * SessionItem.
 */
public class SessionItem {
    public long ownerId() {
        return 0;
    }
}
