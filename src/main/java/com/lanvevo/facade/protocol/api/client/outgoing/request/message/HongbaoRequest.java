package com.lanvevo.facade.protocol.api.client.outgoing.request.message;

/**
 * HongbaoRequest.
 */
public class HongbaoRequest {
}
