/*
 * Carries a single Video value as a BaseMessage; the reference is fixed at construction and
 * returned unchanged by getVideo.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.lanvevo.client.core.protocol.session.request.entity.info.Video;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

public final class VideoWrapper extends BaseMessage{

    private final Video video;

    public VideoWrapper(Video video) {
        this.video = video;
    }

    public Video getVideo() {
        return video;
    }
}
