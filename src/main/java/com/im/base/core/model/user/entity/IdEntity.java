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

    public Object getLastSeenStatus() {
        return null;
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
