/*
 * Builds a referral request for a private chat from a PrivateChatRefInfo. It holds msuid, rmtp set
 * to the private-chat type value, and referid. Unlike the other builders in its package, it is an
 * instance method.
 */
package com.lanvevo.app.message.params.group;

import com.lanvevo.app.message.remote.api.model.request.conversation.PrivateChatRefInfo;
import com.core.data.chat.type.ChatType;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class PrivateChatReferParams {

    public JsonObject buildPrivateChatReferParams(PrivateChatRefInfo info) {
        return new ParamsBuilder()
                .putLong("msuid", info.getMsuid())
                .putInt("rmtp", ChatType.PRIVATE_CHAT.getValue())
                .putString("referid", info.getReferId())
                .getParams();
    }

}
