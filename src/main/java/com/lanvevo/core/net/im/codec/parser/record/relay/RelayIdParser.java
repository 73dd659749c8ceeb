package com.lanvevo.core.net.im.codec.parser.record.relay;

import com.d.b.b.a.o.json.JsonObject;

/**
 * Record parser that reads the relay id from the "rlid" key.
 */
public final class RelayIdParser extends BaseRecordParser {
    /**
     * The "rlid" value becomes the record's relayId.
     */
    @Override
    long readRelayId(JsonObject json) {
        return getLong(json, "rlid");
    }
}
