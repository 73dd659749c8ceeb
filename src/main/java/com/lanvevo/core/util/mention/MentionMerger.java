package com.lanvevo.core.util.mention;

import com.google.common.collect.ImmutableList;
import com.shared.chat.model.user.Mention;
import java.util.List;

/**
 * MentionMerger.
 */
public class MentionMerger {
    public static ImmutableList<Mention> merge(List<Long> a0, List<String> a1) {
        return ImmutableList.of();
    }
}
