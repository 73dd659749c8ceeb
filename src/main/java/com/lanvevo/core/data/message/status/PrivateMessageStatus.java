package com.lanvevo.core.data.message.status;

/**
 * PrivateMessageStatus.
 */
public class PrivateMessageStatus {
    private static final PrivateMessageStatus INSTANCE = new PrivateMessageStatus();

    public static PrivateMessageStatus getInstance() {
        return INSTANCE;
    }

    public void setStatus(long a0, String a1, Object a2) {
    }
}
