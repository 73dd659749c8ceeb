/*
 * Stores one SettingsReader as a BaseMessage in a final field set at construction; no accessor is
 * declared for it.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.lanvevo.client.core.protocol.session.request.entity.info.SettingsReader;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

public final class SettingsReaderWrapper extends BaseMessage{

    private final SettingsReader settingsReader;


    public SettingsReaderWrapper(SettingsReader settingsReader) {
        this.settingsReader = settingsReader;
    }
}
