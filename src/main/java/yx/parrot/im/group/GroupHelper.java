package yx.parrot.im.group;

import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.GroupManager;

import java.util.List;

import yx.parrot.im.chat2.TaskExecutor;

/** Group chores of a sync: fetching the members again, redrawing the avatar made of them, naming a group that has no name. */
public final class GroupHelper {

    /** How many members name a group that has no name of its own. */
    private static final int NAME_MEMBERS = 3;

    private GroupHelper() {
    }

    public static void refreshMembers(long groupId) {
        GroupManager.getInstance().requestMembers(groupId, true, 0);
    }

    /** The avatar of a group without its own is drawn from its members; the list redraws it. */
    public static void refreshAvatar(long groupId) {
        TaskExecutor.getInstance().refreshConversationList();
    }

    /** The names of the first members, joined by commas. */
    public static String buildDefaultName(List<Long> memberIds) {
        StringBuilder name = new StringBuilder();
        if (memberIds == null) {
            return "";
        }
        for (int i = 0; i < memberIds.size() && i < NAME_MEMBERS; i++) {
            if (name.length() > 0) {
                name.append(", ");
            }
            name.append(ContactManager.getInstance().getDisplayName(memberIds.get(i)));
        }
        return name.toString();
    }
}
