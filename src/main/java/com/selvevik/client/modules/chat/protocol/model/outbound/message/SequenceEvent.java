/*
 * Outbound event pairing the base event id with one long sequence value; the UBTL command converts
 * it to JSON params.
 */
package com.selvevik.client.modules.chat.protocol.model.outbound.message;

import com.selvevik.sdk.core.base.remote.frame.model.event.BaseEvent;

public final class SequenceEvent extends BaseEvent {

    private final long sequence;

    public SequenceEvent(long id, long sequence) {
        super(id);
        this.sequence = sequence;
    }

    public long getSequence() {
        return sequence;
    }
}
