package com.lanvevo.facade.helper;

import com.core.sdk.model.contact.MentionInfo;
import com.google.common.collect.ImmutableList;

/**
 * MentionHelper.
 */
public class MentionHelper {
    public static void fillMentionNames(ImmutableList<MentionInfo> a0, long a1) {
    }

    public static void fillNames(Object a0) {
    }

    public static void updateMentionState(Object a0) {
    }
}
