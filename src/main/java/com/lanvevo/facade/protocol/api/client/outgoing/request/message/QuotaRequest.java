package com.lanvevo.facade.protocol.api.client.outgoing.request.message;

/**
 * QuotaRequest.
 */
public class QuotaRequest {
}
