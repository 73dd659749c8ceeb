package com.lanvevo.facade.proto.message.notify.room.event.member;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

/**
 * MemberListResult.
 */
public class MemberListResult {
    public Optional<ImmutableList<Object>> getRecords() {
        return Optional.absent();
    }
}
