package com.platform.client.protocol.response.user.data.change.batch;

import com.platform.client.protocol.response.user.data.change.ServerMetooChange;

import java.util.Collections;
import java.util.List;

/** The peer changes a session sync reply carries. */
public final class ServerMetooBatch {

    private final List<ServerMetooChange> changes;

    public ServerMetooBatch(List<ServerMetooChange> changes) {
        this.changes = changes == null ? Collections.<ServerMetooChange>emptyList() : changes;
    }

    public List<ServerMetooChange> getChanges() {
        return changes;
    }
}
