/*
 * Formats the notice that the group's member ceiling was raised, reading the new count from a
 * GroupMemberCountCeilingEvent in either chat representation.
 */
package yx.parrot.im.message.system;

import com.d.a.l.b.c.a.d.GroupMemberCountCeilingEvent;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.chat.room.ConfigurableChat;
import com.lanvevo.chat.session.GroupChat;

import yx.parrot.im.R;

/**
 * 群成员上限增加
 */
public class GroupMemberGrowMessages {
    public static String getGroupMemberGrowText(ConfigurableChat configurableChat) {
        GroupMemberCountCeilingEvent groupMemberCountCeilingEvent =
                (GroupMemberCountCeilingEvent) configurableChat.getContent();
        // String.format uses the default locale, and the count is its only argument, so the
        // template's placeholder receives it. Content of another type makes the cast throw
        // ClassCastException.
        return String.format(
                ContextUtils.getSharedContext().getString(R.string.group_member_grow_to),
                groupMemberCountCeilingEvent.getMemberCount());
    }

    public static String getGroupMemberGrowText(GroupChat groupChat) {
        GroupMemberCountCeilingEvent groupMemberCountCeilingEvent =
                (GroupMemberCountCeilingEvent) groupChat.getContent();
        return String.format(
                ContextUtils.getSharedContext().getString(R.string.group_member_grow_to),
                groupMemberCountCeilingEvent.getMemberCount());
    }
}
