package com.lanvevo.core.net.api.im.parser.contact;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.google.common.collect.ImmutableList;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;
import com.sdk.model.sync.remote.contact.result.list.item.GroupRecordBatch;

/**
 * Reads a GRCDB push: the group ids ("rids") and how long their records stay valid ("dur").
 */
public class GroupRecordParser extends ParamsReader {
    public static GroupRecordBatch parse(JsonPacket packet) {
        JsonArray array = getArray(packet, "rids");
        ImmutableList.Builder<Long> groups = ImmutableList.builder();
        for (int i = 0; i < array.size(); i++) {
            try {
                groups.add(Long.parseLong(String.valueOf(array.get(i))));
            } catch (Exception e) {
                // an id that is not a number names no group
            }
        }
        return new GroupRecordBatch(groups.build(), getLongOrZero(packet, "dur"));
    }
}
