package com.lanvevo.app.protocol.api.push.event.model.presence.batch;

import com.platform.client.event.user.presence.PresenceBatch;

/** A push of several users' status changes. */
public class PresenceBatchEvent {

    private final PresenceBatch batch;

    public PresenceBatchEvent(PresenceBatch batch) {
        this.batch = batch;
    }

    public PresenceBatch getBatch() {
        return batch;
    }
}
