package com.lanvevo.facade.protocol.api.client.outgoing.request.message;

/**
 * FriendRequest.
 */
public class FriendRequest {
}
