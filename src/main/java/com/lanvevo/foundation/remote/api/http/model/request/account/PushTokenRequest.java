package com.lanvevo.foundation.remote.api.http.model.request.account;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

/**
 * The push token of this device for the account, with the device's unique key and a description;
 * an empty value is left out of the body.
 */
public class PushTokenRequest {

    private final String uniqueKey;
    private final String pushToken;
    private final String description;

    public PushTokenRequest(String uniqueKey, String pushToken, String description) {
        this.uniqueKey = uniqueKey;
        this.pushToken = pushToken;
        this.description = description;
    }

    public Optional<String> getUniqueKey() {
        return Optional.fromNullable(Strings.emptyToNull(uniqueKey));
    }

    public Optional<String> getPushToken() {
        return Optional.fromNullable(Strings.emptyToNull(pushToken));
    }

    public Optional<String> getDescription() {
        return Optional.fromNullable(Strings.emptyToNull(description));
    }
}
