/*
 * Wraps a client-model GroupMember as a GROUP_MEMBER search result. The member is returned
 * unchanged by both getData and getMember.
 */
package yx.parrot.im.contact.search.result;

import com.app.client.model.GroupMember;

public class GroupMemberItem extends SearchItem {

    GroupMember member;

    @Override
    public Object getData() {
        return getMember();
    }

    @Override
    public ItemType getType() {
        return ItemType.GROUP_MEMBER;
    }

    public GroupMemberItem(GroupMember member) {
        this.member = member;
    }

    public GroupMember getMember() {
        return member;
    }
}
