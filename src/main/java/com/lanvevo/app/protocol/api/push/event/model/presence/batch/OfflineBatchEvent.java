package com.lanvevo.app.protocol.api.push.event.model.presence.batch;

import com.platform.client.event.user.presence.PresenceBatch;

/** A push of users who went offline. */
public final class OfflineBatchEvent extends PresenceBatchEvent {

    public OfflineBatchEvent(PresenceBatch batch) {
        super(batch);
    }
}
