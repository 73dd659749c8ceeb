package com.platform.im.model.setting;

/**
 * How new messages of a chat kind are notified: with their text shown or hidden. Unknown codes give UNKNOWN.
 */
public enum NotificationSetting {
    UNKNOWN(-1),
    SHOW_DETAIL(0),
    HIDE_DETAIL(1);

    private final int value;

    NotificationSetting(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NotificationSetting from(int value) {
        for (NotificationSetting item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return UNKNOWN;
    }
}
