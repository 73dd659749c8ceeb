package com.platform.data.model.entity.request.account.auth.verify;

import com.platform.im.service.api.config.store.storage.impl.Storage;
import com.shared.backend.client.api.model.PhoneNumber;

/**
 * The phone number whose account gets a recovery mail, without a login ("cc", "mid").
 */
public class SendRcMailNoLogRequest implements Storage {
    private final PhoneNumber phoneNumber;

    public SendRcMailNoLogRequest(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }
}
