package com.lanvevo.f.o.a.b.b.a.wrapper;

import com.lanvevo.chat.protocol.net.http.model.request.setting.ResourceEsd;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * Holds one ResourceEsd fixed at construction. The reference is stored as given, null included.
 */
public final class EntityWrapper extends BaseMessage{

    private final ResourceEsd entity;

    public EntityWrapper(ResourceEsd entity) {
        this.entity = entity;
    }

    public ResourceEsd getEntity() {
        return entity;
    }

    /** True when an entity was received and the server accepted it. */
    public boolean isChanged() {
        return entity != null && isSuccess();
    }
}
