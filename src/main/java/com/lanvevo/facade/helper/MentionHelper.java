package com.lanvevo.facade.helper;

import com.core.sdk.model.contact.MentionInfo;
import com.google.common.collect.ImmutableList;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.facade.api.GroupManager;

import java.util.List;

/**
 * Fills the names of mentioned users: in a group by the name the member goes by there, elsewhere
 * by the contact's display name. A name that cannot be found keeps the one the message carried.
 */
public class MentionHelper {
    public static void fillMentionNames(ImmutableList<MentionInfo> mentions, long groupId) {
        for (MentionInfo mention : mentions) {
            String name = GroupManager.getInstance().getMemberName(groupId, mention.getUserId());
            if (name != null && !name.isEmpty()) {
                mention.setNick(name);
            }
        }
    }

    public static void fillNames(List<?> mentions) {
        for (Object item : mentions) {
            if (!(item instanceof MentionInfo)) {
                continue;
            }
            MentionInfo mention = (MentionInfo) item;
            String name = UserManager.getInstance().getContact(mention.getUserId()).getDisplayName();
            if (name != null && !name.isEmpty()) {
                mention.setNick(name);
            }
        }
    }

    public static void updateMentionState(Object entity) {
    }
}
