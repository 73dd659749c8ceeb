package com.lanvevo.app.net.api.msg.codec.chat.transfer;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsListConverter;
import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.android.crypto.CryptoManager;
import com.lanvevo.app.net.api.msg.model.out.chat.transfer.tm.TmDataModel;

public final class TmDataCodec {

    private TmDataCodec() {
    }

    /**
     * A secured chat's content goes as {"enct": the encrypted text}, as the message parser reads it;
     * the mentions and "atall" go only when there are some, the self-destruct time ("sdt") only for a
     * message that has one.
     */
    public static JsonObject encode(TmDataModel model) {
        boolean secured = model.getChatType() == ChatType.SECURED_PRIVATE_CHAT.getValue();
        return new ParamsBuilder()
                .putInt("rmtp", model.getChatType())
                .putLong("msrid", model.getRoomId())
                .putLong("mstuid", model.getTargetId())
                .putInt("msgtp", model.getMessageType())
                .put("msg", secured ? new ParamsBuilder().putString("enct",
                        CryptoManager.getInstance().encrypt(model.getContent())).getParams() : model.getContent())
                .putString("uuid", model.getUuid())
                .putLong("mscs", model.getClientSeq())
                .putStringIfNotEmpty("atuid", model.getMentionIds())
                .putArray("atunks", model.getMentionIds().isEmpty() ? null
                        : ParamsListConverter.fromStringList(model.getMentionNames()))
                .putBooleanIfTrue("atall", model.isAtAll())
                .putIntIf(model.getSelfDestructTime() > 0, "sdt", model.getSelfDestructTime())
                .getParams();
    }
}
