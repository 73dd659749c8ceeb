package com.lanvevo.core.net.api.im.parser.contact;

import com.sdk.framework.transport.socket.packet.json.JsonPacket;
import com.sdk.model.sync.remote.contact.result.list.item.ContactBatch;

/**
 * ContactBatchParser.
 */
public class ContactBatchParser {
    public static ContactBatch parse(JsonPacket a0) {
        return null;
    }
}
