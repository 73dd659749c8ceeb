package com.lanvevo.app.network.protocol.messages.parser.sync;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.network.protocol.messages.model.inbound.sync.SessionSync;

/**
 * Reads an "SS" push: the chat ("msrid") and the sequence to sync from ("seq", optional).
 */
public final class SessionSyncParser extends ParamsReader {

    private SessionSyncParser() {
    }

    public static SessionSync parse(JsonObject params) {
        return new SessionSync(getLong(params, "msrid"), getLongOptional(params, "seq"));
    }
}
