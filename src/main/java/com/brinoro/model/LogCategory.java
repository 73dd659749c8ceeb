/*
 * Maps log categories to integer codes and back.
 */
package com.brinoro.model;

public enum LogCategory {
    GENERAL(1),
    UPLOAD(2),
    DOWNLOAD(3),
    ;

    /**
     * Unmatched codes such as 0 fall back to GENERAL; the loop never breaks, but distinct codes
     * allow at most one match.
     */
    public static LogCategory from(int value) {
        LogCategory result = GENERAL;
        for (LogCategory logCategory : LogCategory.values()) {
            if (logCategory.getValue() == value) {
                result = logCategory;
            }
        }
        return result;
    }

    private final int value;

    LogCategory(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
