package com.lanvevo.facade.protocol.api.client.outgoing.request.friend;

/**
 * FriendInvite.
 */
public class FriendInvite {
}
