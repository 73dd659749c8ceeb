package com.lanvevo.core.transport.protocol.message.model.inbound.common;

/**
 * QueryResponse.
 */
public class QueryResponse {
}
