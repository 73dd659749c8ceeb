package com.im.base.core.model.user.entity;

/**
 * IdEntity.
 */
public class IdEntity {
    public Object CommonUtils;

    public IdEntity(long a0) {
    }

    public Object getAccountId() {
        return null;
    }

    public Object getContactType() {
        return null;
    }

    public Object getId() {
        return null;
    }

    public Object getLastSeenStatus() {
        return null;
    }

    public Object getLastSeenTime() {
        return null;
    }

    public Object getUserId() {
        return null;
    }

    public boolean isLastSeenHidden() {
        return false;
    }

    public boolean isOnline() {
        return false;
    }
}
