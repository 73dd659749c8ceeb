package com.lanvevo.app.transport.core.message.model.outgoing.sync;

import com.lanvevo.app.message.protocol.client.model.request.sync.SingleRichRequest;

/**
 * The room info sync a media request sends: the user and the stream's cursor.
 */
public class SingleRichInfo extends SingleRichRequest {
    public SingleRichInfo(long senderId, long cs) {
        super(senderId, cs);
    }
}
