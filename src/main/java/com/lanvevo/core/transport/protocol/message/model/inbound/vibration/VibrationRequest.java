package com.lanvevo.core.transport.protocol.message.model.inbound.vibration;

/**
 * VibrationRequest.
 */
public class VibrationRequest {
}
