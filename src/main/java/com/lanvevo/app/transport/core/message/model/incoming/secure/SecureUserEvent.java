package com.lanvevo.app.transport.core.message.model.incoming.secure;

/**
 * SecureUserEvent.
 */
public class SecureUserEvent {
}
