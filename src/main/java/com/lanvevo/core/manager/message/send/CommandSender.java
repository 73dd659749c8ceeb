package com.lanvevo.core.manager.message.send;

import com.lanvevo.core.net.api.socket.request.send.chat.schedule.ScheduledRequest;

/**
 * CommandSender.
 */
public class CommandSender {
    public void send(ScheduledRequest a0, int a1) {
    }
}
