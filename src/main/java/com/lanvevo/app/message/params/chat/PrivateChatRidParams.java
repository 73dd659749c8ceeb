/*
 * Builds the flat request object for a private chat that is identified by rid. It copies msuid,
 * mstuid, pbk and rid from a PrivateRidInfo and sets rmtp to the private-chat type value. This
 * matches PrivateChatParams, except that rid takes the place of uuid.
 */
package com.lanvevo.app.message.params.chat;

import com.lanvevo.app.message.remote.api.model.request.chat.PrivateRidInfo;
import com.core.data.chat.type.ChatType;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class PrivateChatRidParams {

    public static JsonObject buildPrivateRidParams(PrivateRidInfo info) {
        return new ParamsBuilder()
                .putLong("msuid", info.getMsuid())
                .putLong("mstuid", info.getMstuid())
                .putString("pbk", info.getPbk())
                .putLong("rid", info.getRid())
                .putInt("rmtp", ChatType.PRIVATE_CHAT.getValue())
                .getParams();
    }

}
