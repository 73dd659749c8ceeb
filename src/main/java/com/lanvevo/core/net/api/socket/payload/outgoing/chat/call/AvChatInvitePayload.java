package com.lanvevo.core.net.api.socket.payload.outgoing.chat.call;


/**
 * AvChatInvitePayload.
 */
public class AvChatInvitePayload {
}
