package com.lanvevo.sdk.protocol.packet.server.push.event.contact;

/**
 * ContactRequestEvent.
 */
public class ContactRequestEvent {
}
