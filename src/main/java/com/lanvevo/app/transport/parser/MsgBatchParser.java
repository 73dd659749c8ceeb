package com.lanvevo.app.transport.parser;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.collect.ImmutableList;
import com.lanvevo.app.transport.core.data.mapper.RechargeOrderMapper;
import com.lanvevo.app.transport.core.entity.chat.message.wrapper.ReferenceWrapper;
import com.lanvevo.app.transport.core.message.model.incoming.reference.MsgBatchEvent;

public final class MsgBatchParser extends ParamsReader {

    public static MsgBatchEvent parse(JsonObject params) {
        long msrid = getLong(params, "msrid");
        JsonArray referenceMessages = getArray(params, "");
        // The mapper returns a Guava ImmutableList, so the items cannot be added or removed
        // through the event's list.
        ImmutableList<ReferenceWrapper> references = RechargeOrderMapper.toWrappers(referenceMessages);
        return new MsgBatchEvent(msrid, references);
    }
}
