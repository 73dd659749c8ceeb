package com.lanvevo.app.drawing;

/**
 * The session type a session push names, by its code.
 */
public enum PointDrawer {
    UNKNOWN;

    /** A code that names no type gives UNKNOWN, never null. */
    public static PointDrawer from(int code) {
        for (PointDrawer item : values()) {
            if (item.ordinal() == code) {
                return item;
            }
        }
        return UNKNOWN;
    }
}
