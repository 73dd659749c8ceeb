package com.lanvevo.core.net.im.codec.parser.record.relay;

import com.d.b.b.a.o.json.JsonObject;

/**
 * Record parser that reads the relay id from the "prlid" key.
 */
public final class ParentRelayIdParser extends BaseRecordParser {
    /**
     * Here the "prlid" value becomes the record's relayId.
     */
    @Override
    long readRelayId(JsonObject json) {
        return getLong(json, "prlid");
    }
}
