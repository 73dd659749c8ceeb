/*
 * Carries any Payload as a BaseMessage. The class is not final, so it can be subclassed, and
 * getPayload returns the reference given at construction.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.lanvevo.client.core.protocol.session.request.entity.payload.Payload;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

public class GenericWrapper extends BaseMessage {

    private final Payload payload;

    public GenericWrapper(Payload payload) {
        this.payload = payload;
    }

    public Payload getPayload() {
        return payload;
    }
}
