package com.lanvevo.facade.protocol.api.client.outgoing.request.message;

/**
 * ContactRequest.
 */
public class ContactRequest {
}
