package yx.parrot.im.group.model;

import com.domain.app.model.data.user.MemberInfo;

/**
 * A group member as the manager picker keeps it: the picker's GroupMember, built from the member
 * list's entry. Two items are equal when they are of the same user.
 */
public class GroupMemberItem extends GroupMember {

    public GroupMemberItem(MemberInfo member) {
        super(member);
    }
}
