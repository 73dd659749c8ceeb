/*
 * Maps log origins to integer codes; UploadLogCommand carries one of these.
 */
package com.brinoro.model;

public enum LogSource {
    UNKNOWN(0),
    SOCKET_LOG(1),
    HTTP_LOG(2),
    ;

    /**
     * The first match wins; any other code, such as 3, yields UNKNOWN.
     */
    public static LogSource from(int value) {
        for (LogSource logSource: LogSource.values()) {
            if (logSource.getValue() == value) {
                return logSource;
            }
        }
        return UNKNOWN;
    }

    private final int value;

    LogSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
