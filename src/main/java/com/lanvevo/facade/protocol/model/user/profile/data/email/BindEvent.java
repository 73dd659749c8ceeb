package com.lanvevo.facade.protocol.model.user.profile.data.email;

import com.google.common.base.Optional;
import com.lanvevo.core.net.api.http.model.body.security.EmailInfo;

/**
 * BindEvent.
 */
public class BindEvent {
    public Optional<EmailInfo> getEmailInfo() {
        return Optional.absent();
    }
}
