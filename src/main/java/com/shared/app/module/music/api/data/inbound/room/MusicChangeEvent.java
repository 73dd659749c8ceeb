package com.shared.app.module.music.api.data.inbound.room;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.shared.app.module.music.api.data.outbound.room.MusicInfo;

/**
 * The reply of yxroom/chgmusr, carrying the change that was asked for.
 */
public class MusicChangeEvent extends BaseMessage {
    private final MusicInfo info;

    public MusicChangeEvent(MusicInfo info) {
        this.info = info;
    }

    public MusicInfo getInfo() {
        return info;
    }
}
