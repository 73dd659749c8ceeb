package com.lanvevo.app.net.api.msg.codec.chat.transfer;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.msg.model.out.chat.transfer.tm.TmDataModel;

public final class TmDataCodec {

    private TmDataCodec() {
    }

    public static JsonObject encode(TmDataModel model) {
        return new ParamsBuilder()
                .putInt("rmtp", model.getChatType())
                .putLong("msrid", model.getRoomId())
                .putLong("mstuid", model.getTargetId())
                .putInt("msgtp", model.getMessageType())
                .putString("msg", model.getContent())
                .putString("uuid", model.getUuid())
                .putLong("mscs", model.getClientSeq())
                .getParams();
    }
}
