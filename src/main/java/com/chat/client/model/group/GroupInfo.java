package com.chat.client.model.group;

/**
 * Group models of the client. Only the type of a group's permissions is named by the synced
 * group conversations; nothing reads its contents yet.
 */
public final class GroupInfo {

    private GroupInfo() {
    }

    /** What the members of a group may do, as the group's settings carry it. */
    public static final class Permissions {
    }
}
