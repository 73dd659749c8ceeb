/*
 * Outbound DLM command for a supervisor removal. Unlike the revoke and self-removal commands, it
 * extends Command directly and keeps the removal itself instead of going through a shared base.
 */
package com.selvevik.client.modules.chat.protocol.api.send;

import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request.SupervisorRemoval;
import com.selvevik.client.modules.chat.protocol.serializer.conversation.removal.request.SupervisorRemovalBuilder;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

@Label(name = "DLM")
public final class SupervisorRemovalResponse extends Command {

    /**
     * The only state; getParams reads it through getProtocolName.
     */
    private final SupervisorRemoval command;

    public SupervisorRemovalResponse(SupervisorRemoval command) {
        this.command = command;
    }

    @Override
    protected JsonObject getParams() {
        // Builds the JSON with a new supervisor builder on each call, reading the removal given at
        // construction.
        return new SupervisorRemovalBuilder().build(getProtocolName());
    }

    public SupervisorRemoval getProtocolName() {
        return command;
    }
}
