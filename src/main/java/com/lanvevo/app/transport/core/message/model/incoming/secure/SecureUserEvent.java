package com.lanvevo.app.transport.core.message.model.incoming.secure;

import com.lanvevo.core.transport.protocol.message.model.inbound.vibration.VibrationResponse;

/**
 * SecureUserEvent.
 */
public class SecureUserEvent extends VibrationResponse {
}
