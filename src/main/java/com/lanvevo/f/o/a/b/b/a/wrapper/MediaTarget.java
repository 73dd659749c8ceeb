package com.lanvevo.f.o.a.b.b.a.wrapper;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.app.net.api.request.model.params.resource.HashOnlyInfo;
import com.lanvevo.framework.net.api.push.room.event.AdjustEvent;

/**
 * The reply to joining a group by its hash: the group as it now stands, with its members.
 */
public class MediaTarget extends BaseMessage {

    private final HashOnlyInfo request;
    private AdjustEvent media;

    public MediaTarget(HashOnlyInfo request) {
        this.request = request;
    }

    public AdjustEvent getMedia() {
        return media;
    }

    public AdjustEvent getEvent() {
        return media;
    }

    public AdjustEvent getGroup() {
        return media;
    }

    public void setMedia(AdjustEvent media) {
        this.media = media;
    }
}
