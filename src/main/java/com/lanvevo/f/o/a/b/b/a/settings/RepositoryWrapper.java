/*
 * Stores one Repository as a BaseMessage in a final field set at construction; no accessor is
 * declared for it.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.lanvevo.client.core.protocol.session.request.entity.info.Repository;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

public final class RepositoryWrapper extends BaseMessage{

    private final Repository repository;

    public RepositoryWrapper(Repository repository) {
        this.repository = repository;
    }
}
