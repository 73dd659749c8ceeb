package com.lanvevo.client.network.api.common.parser;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.network.api.common.model.group.GroupChat;

/**
 * Reads a group chat entry of the sync reply; a missing name or portrait is "".
 */
public final class MediaReader extends ParamsReader {

    private MediaReader() {
    }

    public static GroupChat parseGroupChat(JsonObject json) {
        return new GroupChat(getLong(json, "rid"), getStringOrEmpty(json, "rn"), getStringOrEmpty(json, "pt"));
    }
}
