package com.lanvevo.core.net.api.http.model.body.security;

import com.lanvevo.client.core.protocol.session.request.entity.info.SettingsStore;
import com.lanvevo.foundation.settings.UserSettingKey;

import java.util.Set;

/**
 * The settings to reset to their defaults ("si").
 */
public class ResetInfo implements SettingsStore {
    private final Set<UserSettingKey> settingKeys;

    public ResetInfo(Set<UserSettingKey> settingKeys) {
        this.settingKeys = settingKeys;
    }

    public Set<UserSettingKey> getSettingKeys() {
        return settingKeys;
    }
}
