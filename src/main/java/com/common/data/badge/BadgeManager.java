package com.common.data.badge;

import yx.parrot.im.chat2.TaskExecutor;

/** The unread badges of the app's own tabs: after a notification they are counted again. */
public class BadgeManager {

    private static final BadgeManager INSTANCE = new BadgeManager();

    public static BadgeManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        TaskExecutor.getInstance().refreshUnreadCount();
    }
}
