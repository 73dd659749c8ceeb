/*
 * Carries a single Photo value as a BaseMessage; the reference is fixed at construction and
 * returned unchanged by getPhoto.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.lanvevo.client.core.protocol.session.request.entity.info.Photo;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

public final class PhotoWrapper extends BaseMessage {

    private final Photo photo;

    public PhotoWrapper(Photo photo) {
        this.photo = photo;
    }

    public Photo getPhoto() {
        return photo;
    }
}
