/*
 * Builds a reference body for a private vibrate message. It uses the same keys as ForwardBody,
 * except that msrid is dropped and the user id is sent twice, as mstuid and as referid.
 */
package com.lanvevo.app.message.protocol.client.params.vibrate;

import com.lanvevo.core.net.api.im.model.command.vibrate.PrivateVibrateUserMessage;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.shared.framework.base.core.session.NameResolver;

public final class ReferenceBody {
    public static JsonObject buildReference(PrivateVibrateUserMessage pMessage) {
        // As in ForwardBody, uuid belongs to the current session user from NameResolver, while the
        // message's reference goes in referuuid.
        var uuid = NameResolver.getInstance().getCurrentUser().getUuid();
        return new ParamsBuilder()
                .putString("uuid", uuid)
                .putLong("msuid", pMessage.getSenderId())
                .putInt("rmtp", pMessage.getChatType().getValue())
                .putInt("vibtp", pMessage.getVibrateScope().getValue())
                .putString("referuuid", pMessage.getReferUuid())
                .putLong("vibet", pMessage.getVibrateTime())
                .putLong("mstuid", pMessage.getUserId())
                .putLong("referid", pMessage.getUserId())
                .putInt("tp", pMessage.getTarget().getValue())
                .getParams();
    }
}
