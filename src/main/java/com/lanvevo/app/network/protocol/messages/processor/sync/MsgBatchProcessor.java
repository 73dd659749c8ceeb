package com.lanvevo.app.network.protocol.messages.processor.sync;

import com.lanvevo.app.transport.core.message.model.incoming.reference.MsgBatchEvent;

import yx.parrot.im.event.EventBus2;

/**
 * Hands a group's message list ("RMSL" reply) to the subscribers of the event bus.
 */
public final class MsgBatchProcessor {

    public void process(MsgBatchEvent batch) {
        EventBus2.getInstance().post(batch);
    }
}
