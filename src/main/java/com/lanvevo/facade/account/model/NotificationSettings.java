package com.lanvevo.facade.account.model;

import com.lanvevo.facade.account.NotificationState;

/** The account's notification settings. */
public class NotificationSettings {

    private final NotificationState state;

    public NotificationSettings(NotificationState state) {
        this.state = state == null ? NotificationState.ENABLE : state;
    }

    public NotificationState getState() {
        return state;
    }
}
