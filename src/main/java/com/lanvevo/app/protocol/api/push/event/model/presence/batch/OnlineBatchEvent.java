package com.lanvevo.app.protocol.api.push.event.model.presence.batch;

import com.platform.client.event.user.presence.PresenceBatch;

/** A push of users who came online. */
public final class OnlineBatchEvent extends PresenceBatchEvent {

    public OnlineBatchEvent(PresenceBatch batch) {
        super(batch);
    }
}
