package com.lanvevo.core.util.mention;

import com.google.common.collect.ImmutableList;
import com.shared.chat.model.user.Mention;
import java.util.List;

/**
 * MentionMerger.
 */
public class MentionMerger {
    /** Pairs each id with the name at its place; an id past the end of the names gets "". */
    public static ImmutableList<Mention> merge(List<Long> ids, List<String> names) {
        ImmutableList.Builder<Mention> mentions = ImmutableList.builder();
        for (int i = 0; i < ids.size(); i++) {
            mentions.add(new Mention(ids.get(i), i < names.size() ? names.get(i) : ""));
        }
        return mentions.build();
    }
}
