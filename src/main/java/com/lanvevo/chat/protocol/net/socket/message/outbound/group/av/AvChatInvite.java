package com.lanvevo.chat.protocol.net.socket.message.outbound.group.av;


/**
 * AvChatInvite.
 */
public class AvChatInvite {
}
