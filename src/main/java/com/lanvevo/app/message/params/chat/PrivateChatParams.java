/*
 * Builds the flat request object for a private chat from a PrivateChatInfo. It copies msuid,
 * mstuid, pbk and uuid, and sets rmtp to the private-chat type value. The method is static, and
 * each call returns a new object.
 */
package com.lanvevo.app.message.params.chat;

import com.lanvevo.app.message.remote.api.model.request.chat.PrivateChatInfo;
import com.core.data.chat.type.ChatType;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class PrivateChatParams {

    public static JsonObject buildPrivateChatParams(PrivateChatInfo info) {
        return new ParamsBuilder()
                .putLong("msuid", info.getMsuid())
                .putLong("mstuid", info.getMstuid())
                .putString("pbk", info.getPbk())
                .putString("uuid", info.getUuid())
                .putInt("rmtp", ChatType.PRIVATE_CHAT.getValue())
                .getParams();
    }

}
