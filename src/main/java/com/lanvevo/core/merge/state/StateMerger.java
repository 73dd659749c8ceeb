package com.lanvevo.core.merge.state;

import com.kit.core.proto.message.chat.body.card.SessionCard;

/**
 * StateMerger.
 */
public class StateMerger {
    public static Object of(SessionCard a0) {
        return null;
    }
}
