package com.lanvevo.core.data.message.status;

/**
 * GroupMessageStatus.
 */
public class GroupMessageStatus {
    private static final GroupMessageStatus INSTANCE = new GroupMessageStatus();

    public static GroupMessageStatus getInstance() {
        return INSTANCE;
    }

    public void markFailed(long a0, String a1) {
    }
}
