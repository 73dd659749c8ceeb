package com.lanvevo.app.drawing;

/**
 * PointDrawer.
 */
public enum PointDrawer {
    UNKNOWN;

    public static PointDrawer from(int a0) {
        for (PointDrawer item : values()) {
            if (item.ordinal() == a0) {
                return item;
            }
        }
        return null;
    }
}
