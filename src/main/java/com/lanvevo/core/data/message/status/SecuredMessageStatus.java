package com.lanvevo.core.data.message.status;

/**
 * SecuredMessageStatus.
 */
public class SecuredMessageStatus {
    private static final SecuredMessageStatus INSTANCE = new SecuredMessageStatus();

    public static SecuredMessageStatus getInstance() {
        return INSTANCE;
    }

    public void setStatus(long a0, String a1, Object a2) {
    }
}
