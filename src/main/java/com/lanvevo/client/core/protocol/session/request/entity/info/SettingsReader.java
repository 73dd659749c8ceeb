package com.lanvevo.client.core.protocol.session.request.entity.info;

/**
 * A request whose reply is a SettingsReaderWrapper (binding a password).
 */
public interface SettingsReader {
}
