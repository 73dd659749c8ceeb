package com.lanvevo.core.transport.protocol.message.model.inbound.settings;

import com.google.common.base.Optional;
import com.lanvevo.core.account.AccountInfo;

/**
 * UserData.
 */
public class UserData {
    public Optional<AccountInfo> getAccountInfo() {
        return Optional.absent();
    }

    public Optional<UserDataList> getChatSettings() {
        return Optional.absent();
    }
}
