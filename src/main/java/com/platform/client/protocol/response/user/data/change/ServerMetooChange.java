package com.platform.client.protocol.response.user.data.change;

/** A change of one peer of the owner's sessions, as a sync reply lists it. */
public abstract class ServerMetooChange {

    public enum ChangeKind {
        ADDED_OR_CHANGED,
        REMOVED
    }

    private final long userId;
    private final ChangeKind changeKind;

    protected ServerMetooChange(long userId, ChangeKind changeKind) {
        this.userId = userId;
        this.changeKind = changeKind;
    }

    public long getUserId() {
        return userId;
    }

    public ChangeKind getChangeKind() {
        return changeKind;
    }
}
