package com.lanvevo.app.transport.core.message.model.incoming.reference;

import com.google.common.collect.ImmutableList;
import com.lanvevo.app.transport.core.entity.chat.message.wrapper.ReferenceWrapper;

/**
 * MsgBatchEvent.
 */
public class MsgBatchEvent {
    private long msrid;
    private ImmutableList<ReferenceWrapper> references = ImmutableList.of();

    public MsgBatchEvent(long msrid, ImmutableList<ReferenceWrapper> references) {
        this.msrid = msrid;
        this.references = references;
    }
}
