package com.lanvevo.core.transport.protocol.message.model.inbound.chat;

/**
 * HelloMessage.
 */
public class HelloMessage {
}
