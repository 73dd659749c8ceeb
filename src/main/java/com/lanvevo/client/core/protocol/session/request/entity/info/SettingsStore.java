package com.lanvevo.client.core.protocol.session.request.entity.info;

/**
 * A request whose reply is PrivacySettings (settings reset to their defaults).
 */
public interface SettingsStore {
}
