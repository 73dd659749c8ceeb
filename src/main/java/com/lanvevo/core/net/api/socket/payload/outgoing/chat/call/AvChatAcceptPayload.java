package com.lanvevo.core.net.api.socket.payload.outgoing.chat.call;


/**
 * AvChatAcceptPayload.
 */
public class AvChatAcceptPayload {
}
