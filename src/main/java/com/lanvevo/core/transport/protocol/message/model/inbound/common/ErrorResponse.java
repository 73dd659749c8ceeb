package com.lanvevo.core.transport.protocol.message.model.inbound.common;

/**
 * ErrorResponse.
 */
public class ErrorResponse {
}
