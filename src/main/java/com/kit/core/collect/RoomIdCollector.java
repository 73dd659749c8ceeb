package com.kit.core.collect;

import com.google.common.collect.ImmutableSet;
import com.kit.core.proto.message.chat.body.card.SessionCard;
import java.util.Collection;

/**
 * RoomIdCollector.
 */
public class RoomIdCollector {
    public static ImmutableSet<Long> collect(Collection<SessionCard> a0) {
        return ImmutableSet.of();
    }
}
