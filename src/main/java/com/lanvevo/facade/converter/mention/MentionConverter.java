package com.lanvevo.facade.converter.mention;

import com.core.sdk.model.contact.MentionInfo;
import com.google.common.collect.ImmutableList;

/**
 * MentionConverter.
 */
public class MentionConverter {
    public static ImmutableList<MentionInfo> toMentions(Object a0, Object a1) {
        return ImmutableList.of();
    }
}
