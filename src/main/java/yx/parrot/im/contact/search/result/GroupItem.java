/*
 * Wraps a MemberGroup as a GROUP search result. getData and getGroup both return the instance
 * given to the constructor.
 */
package yx.parrot.im.contact.search.result;

import yx.parrot.im.group.adapter.MemberGroup;

public class GroupItem extends SearchItem {

    MemberGroup group;

    @Override
    public Object getData() {
        return getGroup();
    }

    @Override
    public ItemType getType() {
        return ItemType.GROUP;
    }

    public GroupItem(MemberGroup group) {
        this.group = group;
    }

    public MemberGroup getGroup() {
        return group;
    }
}
