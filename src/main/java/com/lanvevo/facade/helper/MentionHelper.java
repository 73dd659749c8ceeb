package com.lanvevo.facade.helper;

import com.core.sdk.model.contact.MentionInfo;
import com.google.common.collect.ImmutableList;
import com.lanvevo.chat.session.GroupChat;

/**
 * MentionHelper.
 */
public class MentionHelper {
    public static void fillMentionNames(ImmutableList<MentionInfo> a0, long a1) {
    }

    public static void fillNames(ImmutableList<MentionInfo> a0) {
    }

    public static void updateMentionState(GroupChat a0) {
    }
}
