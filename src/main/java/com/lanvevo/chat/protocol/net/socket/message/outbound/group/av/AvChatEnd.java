package com.lanvevo.chat.protocol.net.socket.message.outbound.group.av;


/**
 * AvChatEnd.
 */
public class AvChatEnd {
}
