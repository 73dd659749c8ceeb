/*
 * Stores one Detail as a BaseMessage in a final field set at construction; no accessor is declared
 * for it.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.lanvevo.client.core.protocol.session.request.entity.info.Detail;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

public final class DetailWrapper extends BaseMessage{

    private final Detail detail;

    public DetailWrapper(Detail detail) {
        this.detail = detail;
    }
}
