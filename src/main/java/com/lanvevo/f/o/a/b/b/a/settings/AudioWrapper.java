/*
 * Carries a single Audio value as a BaseMessage; the reference is fixed at construction and
 * returned unchanged by getAudio.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.lanvevo.client.core.protocol.session.request.entity.info.Audio;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

public final class AudioWrapper extends BaseMessage{

    private final Audio audio;

    public AudioWrapper(Audio audio) {
        this.audio = audio;
    }

    public Audio getAudio() {
        return audio;
    }
}
