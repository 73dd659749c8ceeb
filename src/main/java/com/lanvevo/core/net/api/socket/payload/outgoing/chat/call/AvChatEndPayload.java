package com.lanvevo.core.net.api.socket.payload.outgoing.chat.call;


/**
 * AvChatEndPayload.
 */
public class AvChatEndPayload {
}
