package com.kit.core.data.format.text.writer.core.content;

import com.d.a.c.e.b.c.a.group.RevokeMessage;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.f.d.g.c.a.a.users.GroupMessageEncoder;

/**
 * Writes the content of a system message the way the system message encoder stores it.
 */
public class ContentSerializer {
    public static JsonObject serialize(RevokeMessage message) {
        return GroupMessageEncoder.encode(message);
    }
}
