package com.lanvevo.facade.proto.message.notify.room.event.member;

import com.core.model.protocol.data.room.update.change.record.MemberRecord;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

/**
 * A batch of group member changes: the records of the members that changed, absent when the batch
 * carries none.
 */
public class MemberListResult {
    private final Optional<ImmutableList<MemberRecord>> records;

    public MemberListResult(Optional<ImmutableList<MemberRecord>> records) {
        this.records = records;
    }

    public Optional<ImmutableList<MemberRecord>> getRecords() {
        return records;
    }
}
