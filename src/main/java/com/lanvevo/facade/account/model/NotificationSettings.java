package com.lanvevo.facade.account.model;

import com.lanvevo.facade.account.NotificationState;

/** The account's notification settings: whether notifications are on. */
public interface NotificationSettings {

    NotificationState getState();
}
