package com.lanvevo.facade.protocol.api.client.outgoing.request.message;

/**
 * TransferRequest.
 */
public class TransferRequest {
}
