package com.lanvevo.core.util.mention;

import com.google.common.collect.ImmutableList;
import com.shared.chat.model.user.Mention;
import java.util.List;

/**
 * MentionMerger.
 */
public class MentionMerger {
    /** Pairs each id with the name at its place; an id past the end of the names gets "". */
    public static ImmutableList<Mention> merge(List<Long> a0, List<String> a1) {
        ImmutableList.Builder<Mention> mentions = ImmutableList.builder();
        for (int i = 0; i < a0.size(); i++) {
            mentions.add(new Mention(a0.get(i), i < a1.size() ? a1.get(i) : ""));
        }
        return mentions.build();
    }
}
