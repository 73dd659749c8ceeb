package com.lanvevo.chat.protocol.net.socket.message.event.group;

/**
 * UnhandledEvent.
 */
public class UnhandledEvent {
}
