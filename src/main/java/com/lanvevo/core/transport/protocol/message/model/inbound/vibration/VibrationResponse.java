package com.lanvevo.core.transport.protocol.message.model.inbound.vibration;

/**
 * VibrationResponse.
 */
public class VibrationResponse {
}
