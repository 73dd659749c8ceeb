package com.lanvevo.core.net.api.im.parser.contact;

import com.sdk.framework.transport.socket.packet.json.JsonPacket;
import com.sdk.model.sync.remote.contact.result.list.item.GroupRecordBatch;

/**
 * GroupRecordParser.
 */
public class GroupRecordParser {
    public static GroupRecordBatch parse(JsonPacket a0) {
        return null;
    }
}
