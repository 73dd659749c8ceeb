/*
 * Outbound command labelled FC that hands its nonce event straight to the inherited nonce command
 * and adds no fields or params of its own.
 */
package com.selvevik.client.modules.chat.protocol.api.send;

import com.client.sdk.core.impl.annotation.Label;
import com.sdk.client.core.base.socket.protocol.outbound.command.NonceCommand;
import com.selvevik.sdk.core.base.remote.frame.model.event.NonceEvent;

@Label(name = "FC")
public class FcNonceCommand extends NonceCommand {

    public FcNonceCommand(NonceEvent fcCommand) {
        super(fcCommand);
    }

}
