package com.lanvevo.app.util;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.data.entity.group.MemberRef;
import java.util.Set;

/**
 * OptionalTimes.
 */
public class OptionalTimes {
    public static Set<Long> collectUserIds(ImmutableList<MemberRef> a0) {
        return new java.util.HashSet<>();
    }

    public static Optional<Long> readTimeOf(Object a0) {
        return Optional.absent();
    }

    public static ImmutableList<Long> toIdList(Object a0) {
        return ImmutableList.of();
    }
}
