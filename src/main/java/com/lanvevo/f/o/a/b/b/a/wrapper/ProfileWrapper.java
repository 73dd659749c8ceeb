package com.lanvevo.f.o.a.b.b.a.wrapper;

import com.lanvevo.chat.protocol.net.http.model.request.group.ResourceEvent;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * Holds one ResourceEvent fixed at construction. The reference is stored as given, null included.
 */
public final class ProfileWrapper extends BaseMessage{

    private final ResourceEvent profile;

    public ProfileWrapper(ResourceEvent profile) {
        this.profile = profile;
    }

    public ResourceEvent getProfile() {
        return profile;
    }
}
