package com.lanvevo.facade.protocol.api.client.outgoing.request.message;

/**
 * JoinRequest.
 */
public class JoinRequest {
}
