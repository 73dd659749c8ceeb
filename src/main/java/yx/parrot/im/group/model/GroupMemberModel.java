package yx.parrot.im.group.model;

import com.app.client.model.GroupMember;
import com.lanvevo.facade.model.settings.contact.ContactItem;

/**
 * A group member as a row of member search: the member's own name is the nickname the row's
 * second line shows, and its pinyin is what the search matched.
 */
public class GroupMemberModel extends ContactItem {

    public GroupMemberModel(GroupMember member) {
        super((int) member.getUserId(), member.getName(), member.getSortKey(), "", "", "");
    }
}
