/*
 * Holds one page of group chats with the cursor returned alongside it; both are stored as given,
 * and the list is not copied.
 */
package com.lanvevo.chat.session;

import java.util.List;

public final class GroupChatPage {
    private final List<GroupChat> groups;
    private final long cursor;

    public GroupChatPage(List<GroupChat> groups, long cursor) {
        this.groups = groups;
        this.cursor = cursor;
    }

    public long getCursor() {
        return cursor;
    }

    public List<GroupChat> getGroups() {
        return groups;
    }
}
