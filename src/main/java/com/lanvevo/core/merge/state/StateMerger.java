package com.lanvevo.core.merge.state;

import com.google.common.collect.ImmutableList;
import com.kit.core.proto.message.chat.body.card.SessionCard;

/**
 * StateMerger.
 */
public class StateMerger {
    public static ImmutableList<String> of(SessionCard a0) {
        return null;
    }
}
