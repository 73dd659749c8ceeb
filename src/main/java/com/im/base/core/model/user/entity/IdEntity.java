package com.im.base.core.model.user.entity;

/**
 * IdEntity.
 */
public class IdEntity {
    private long id;

    public IdEntity(long id) {
        this.id = id;
    }

    public long getAccountId() {
        return 0;
    }

    public Object getContactType() {
        return null;
    }

    public long getId() {
        return id;
    }

    /** How recently the user was online, when only that much is shown of the last-seen time. */
    public com.im.client.model.user.AccountStatus getLastSeenStatus() {
        return com.im.client.model.user.AccountStatus.UNKNOWN;
    }

    public long getLastSeenTime() {
        return 0;
    }

    public long getUserId() {
        return 0;
    }

    public boolean isLastSeenHidden() {
        return false;
    }

    public boolean isOnline() {
        return false;
    }

    public enum CommonUtils {
        UNKNOWN
    }

}
