package com.lanvevo.core.net.api.socket.payload.outgoing.chat.call;


/**
 * AvChatRejectPayload.
 */
public class AvChatRejectPayload {
}
