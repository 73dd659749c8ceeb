/*
 * Outbound GRCDB command whose params carry a single string field, msuid, taken from the uid of
 * the event given at construction.
 */
package com.selvevik.client.modules.chat.protocol.api.send.message;

import com.client.sdk.core.impl.annotation.Label;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.selvevik.sdk.core.base.remote.frame.model.event.BaseEvent;

@Label(name = "GRCDB")
public final class GrcdbCommand extends Command {

    private final BaseEvent session;

    public GrcdbCommand(BaseEvent session) {
        this.session = session;
    }

    @Override
    protected JsonObject getParams() {
        // The uid is read when getParams runs, not when the command is built, and no other part of
        // the event is sent.
        return new ParamsBuilder()
                .putString("msuid", session.getUid())
                .getParams();
    }
}
