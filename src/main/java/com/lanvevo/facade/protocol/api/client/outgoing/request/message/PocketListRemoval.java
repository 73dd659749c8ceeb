package com.lanvevo.facade.protocol.api.client.outgoing.request.message;

/**
 * PocketListRemoval.
 */
public class PocketListRemoval {
}
