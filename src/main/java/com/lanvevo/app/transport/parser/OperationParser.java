package com.lanvevo.app.transport.parser;

import com.core.data.chat.type.ChatType;
import com.base.app.model.chat.message.type.operation.OperationMessage.OperationType;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.lanvevo.app.transport.core.message.model.incoming.chat.OperationEvent;

public final class OperationParser extends ParamsReader {


    public static OperationEvent parse(JsonObject params) {
        ChatType chatType = ChatType.from(getIntByKey("", params));
        long referid = getLong(params, "referid");
        long oprtcs = getLong(params, "oprtcs");
        Optional<Integer> optional = getIntOptional(params, "");
        // When the optional integer is absent, the type falls back to REMOVE_MESSAGES. When it is
        // present, the value is mapped through OperationType.from.
        OperationType operationType = optional.isPresent() ? OperationType.from(optional.get()) : OperationType.REMOVE_MESSAGES;
        return new OperationEvent(oprtcs, chatType, referid, operationType);
    }
}
