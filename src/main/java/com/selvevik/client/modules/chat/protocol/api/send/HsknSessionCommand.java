/*
 * Outbound command labelled HSKN that passes its session event to the inherited session command
 * and adds no state. The inbound plain handler uses the same HSKN name.
 */
package com.selvevik.client.modules.chat.protocol.api.send;

import com.client.sdk.core.impl.annotation.Label;
import com.sdk.client.core.base.socket.protocol.outbound.command.SessionCommand;
import com.selvevik.sdk.core.base.remote.frame.model.event.SessionEvent;

@Label(name = "HSKN")
public final class HsknSessionCommand extends SessionCommand {

    public HsknSessionCommand(SessionEvent msCallback) {
        super(msCallback);
    }
}
