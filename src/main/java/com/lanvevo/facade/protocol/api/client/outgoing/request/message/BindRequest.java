package com.lanvevo.facade.protocol.api.client.outgoing.request.message;

/**
 * BindRequest.
 */
public class BindRequest {
}
