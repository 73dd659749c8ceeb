package yx.parrot.im.group.model;

import com.app.client.model.GroupMember;

/**
 * A group member as a member picker keeps it: the member, the nickname shown for it and whether
 * it is picked. Two items are equal when they are of the same user.
 */
public class GroupMemberItem {

    private final long userId;
    private String nickname;
    private boolean selected;

    public GroupMemberItem(GroupMember member) {
        this.userId = member.getUserId();
        this.nickname = member.getDisplayName();
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GroupMemberItem && ((GroupMemberItem) o).userId == userId;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(userId).hashCode();
    }
}
