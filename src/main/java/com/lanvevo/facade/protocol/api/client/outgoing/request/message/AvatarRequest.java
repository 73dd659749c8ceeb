package com.lanvevo.facade.protocol.api.client.outgoing.request.message;

/**
 * AvatarRequest.
 */
public class AvatarRequest {
}
