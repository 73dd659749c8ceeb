package com.lanvevo.facade.account;

/** Whether the account lets new messages notify it. */
public enum NotificationState {
    ENABLE,
    DISABLE
}
