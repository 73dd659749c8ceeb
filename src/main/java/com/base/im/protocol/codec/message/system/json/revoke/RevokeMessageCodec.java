package com.base.im.protocol.codec.message.system.json.revoke;

import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.a.c.e.b.c.a.group.RevokeMessage;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

/**
 * The SYSTEM notice that a message was revoked: its type ("tp") and the revoked message's id
 * ("msg_id").
 */
public final class RevokeMessageCodec extends ParamsWriter {

    private RevokeMessageCodec() {
    }

    public static RevokeMessage parse(String json) throws JsonException {
        JsonObject params = ParamsFactory.parseParams(json);
        return new RevokeMessage(getLong(params, "msg_id"));
    }

    public static JsonObject encode(RevokeMessage message) {
        JsonObject params = newParams();
        putInt(params, "tp", SystemMessageType.REVOKE_MESSAGE.getValue());
        putLong(params, "msg_id", message.getMessageId());
        return params;
    }
}
