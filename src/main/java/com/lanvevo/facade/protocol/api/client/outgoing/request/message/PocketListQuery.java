package com.lanvevo.facade.protocol.api.client.outgoing.request.message;

/**
 * PocketListQuery.
 */
public class PocketListQuery {
}
