/*
 * Pairs a Storage fixed at construction with a token string that stays null until setToken is
 * called; only the token has accessors.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.im.service.api.config.store.storage.impl.Storage;

public final class TokenHolder extends BaseMessage {

    private final Storage storage;
    private String token;

    public TokenHolder(Storage storage) {
        this.storage = storage;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
