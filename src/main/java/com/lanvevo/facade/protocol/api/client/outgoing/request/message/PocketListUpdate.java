package com.lanvevo.facade.protocol.api.client.outgoing.request.message;

/**
 * PocketListUpdate.
 */
public class PocketListUpdate {
}
