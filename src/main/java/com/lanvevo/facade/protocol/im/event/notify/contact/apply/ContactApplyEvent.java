package com.lanvevo.facade.protocol.im.event.notify.contact.apply;

/**
 * ContactApplyEvent.
 */
public class ContactApplyEvent {
}
