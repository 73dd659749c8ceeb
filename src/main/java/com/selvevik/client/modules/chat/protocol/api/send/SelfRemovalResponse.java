/*
 * Holds the self removal shared by the self-removal ack and message commands. Subclasses read it
 * back through getProtocolName when they build their params.
 */
package com.selvevik.client.modules.chat.protocol.api.send;

import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request.SelfRemoval;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

public abstract class SelfRemovalResponse extends Command {

    /**
     * Set once in the constructor and never replaced.
     */
    private final SelfRemoval command;

    protected SelfRemovalResponse(SelfRemoval command) {
        this.command = command;
    }

    public SelfRemoval getProtocolName() {
        return command;
    }
}
