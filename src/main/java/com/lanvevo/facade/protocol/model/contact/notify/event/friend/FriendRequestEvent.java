package com.lanvevo.facade.protocol.model.contact.notify.event.friend;

/**
 * FriendRequestEvent.
 */
public class FriendRequestEvent {
}
