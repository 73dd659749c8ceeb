package com.lanvevo.core.net.api.socket.request.send.chat.schedule;

import com.lanvevo.f.o.a.c.d.b.a.d.channel.ChannelHandleRequest;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.ScheduledCommand;

/**
 * A private chat's scheduled command: the channel command ("CLH") the group chats send.
 */
public class ScheduledRequest extends ChannelHandleRequest {

    public ScheduledRequest(ScheduledCommand command) {
        super(command);
    }
}
