package com.lanvevo.sdk.protocol.packet.server.push.event.contact;

/**
 * ContactListChangedEvent.
 */
public class ContactListChangedEvent {
}
