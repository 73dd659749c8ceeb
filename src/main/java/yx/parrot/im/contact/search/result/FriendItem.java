/*
 * Wraps a group-model GroupMember as a FRIEND search result. getData and getFriend both return the
 * member passed to the constructor.
 */
package yx.parrot.im.contact.search.result;

import yx.parrot.im.group.model.GroupMember;

public class FriendItem extends SearchItem {

    GroupMember friend;

    @Override
    public Object getData() {
        return getFriend();
    }

    @Override
    public ItemType getType() {
        return ItemType.FRIEND;
    }

    public FriendItem(GroupMember friend) {
        this.friend = friend;
    }

    public GroupMember getFriend() {
        return friend;
    }
}
