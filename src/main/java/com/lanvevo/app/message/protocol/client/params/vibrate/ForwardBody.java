/*
 * Builds the forward body for a group vibrate-all message. It combines the current user's uuid
 * with the message's sender, chat type, group, scope, refer uuid, vibrate time and target.
 * Enum-typed fields are sent as their getValue integers.
 */
package com.lanvevo.app.message.protocol.client.params.vibrate;

import com.lanvevo.core.net.api.im.model.command.vibrate.GroupVibrateAllMessage;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;
import com.shared.framework.base.core.session.NameResolver;

public final class ForwardBody extends ParamsWriter {
    public static JsonObject buildForward(GroupVibrateAllMessage pMessage) {
        // uuid is taken from the current session user through NameResolver, not from the message;
        // the message's own reference goes in referuuid.
        var uuid = NameResolver.getInstance().getCurrentUser().getUuid();
        return new ParamsBuilder()
                .putString("uuid", uuid)
                .putLong("msuid", pMessage.getSenderId())
                .putInt("rmtp", pMessage.getChatType().getValue())
                .putLong("msrid", pMessage.getGroupId())
                .putInt("vibtp", pMessage.getVibrateScope().getValue())
                .putString("referuuid", pMessage.getReferUuid())
                .putLong("vibet", pMessage.getVibrateTime())
                .putInt("tp", pMessage.getTarget().getValue())
                .getParams();
    }
}
