package com.kit.core.collect;

import com.google.common.collect.ImmutableSet;
import com.kit.core.proto.message.chat.body.card.SessionCard;

import java.util.Collection;

/**
 * The distinct room ids of session cards.
 */
public class RoomIdCollector {
    public static ImmutableSet<Long> collect(Collection<SessionCard> cards) {
        ImmutableSet.Builder<Long> ids = ImmutableSet.builder();
        for (SessionCard card : cards) {
            ids.add(card.roomId());
        }
        return ids.build();
    }
}
