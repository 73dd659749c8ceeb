/*
 * Holds the revoke removal shared by the revoke message and notice commands. Subclasses read it
 * back through getProtocolName when they build their params.
 */
package com.selvevik.client.modules.chat.protocol.api.send;

import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request.RevokeRemoval;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

public abstract class RevokeResponse extends Command {
    /**
     * Set once in the constructor and never replaced.
     */
    private final RevokeRemoval command;

    protected RevokeResponse(RevokeRemoval command) {
        this.command = command;
    }

    public RevokeRemoval getProtocolName() {
        return command;
    }
}
