package com.lanvevo.core.transport.protocol.message.model.inbound.settings;

import com.google.common.base.Optional;
import com.lanvevo.core.account.AccountInfo;

/**
 * The user data a "UVD" push brings: the account info, when it carries one, and the chats whose
 * notification settings it lists.
 */
public class UserData {
    private final Optional<AccountInfo> accountInfo;
    private final Optional<? extends UserDataList> chatSettings;

    protected UserData(Optional<AccountInfo> accountInfo, Optional<? extends UserDataList> chatSettings) {
        this.accountInfo = accountInfo;
        this.chatSettings = chatSettings;
    }

    public Optional<AccountInfo> getAccountInfo() {
        return accountInfo;
    }

    public Optional<UserDataList> getChatSettings() {
        return chatSettings.isPresent()
                ? Optional.<UserDataList>of(chatSettings.get()) : Optional.<UserDataList>absent();
    }
}
