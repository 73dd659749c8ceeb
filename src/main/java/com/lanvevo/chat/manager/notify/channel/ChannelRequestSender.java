package com.lanvevo.chat.manager.notify.channel;

import com.platform.common.im.core.net.ConnectionBase;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

/**
 * Sends channel commands (CLH) over the long connection.
 */
public class ChannelRequestSender {
    /** The count is how many times the command goes out; callers send it once. */
    public void send(Command command, int times) {
        for (int i = 0; i < times; i++) {
            ConnectionBase.getInstance().send(command);
        }
    }
}
