package com.lanvevo.f.o.a.b.b.a.wrapper;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceIscInfo;

/**
 * The reply to an edit of a group's settings, carrying the edit that was asked for.
 */
public class GroupUpdateEvent extends BaseMessage {

    private final ResourceIscInfo group;

    public GroupUpdateEvent(ResourceIscInfo group) {
        this.group = group;
    }

    public ResourceIscInfo getGroup() {
        return group;
    }
}
