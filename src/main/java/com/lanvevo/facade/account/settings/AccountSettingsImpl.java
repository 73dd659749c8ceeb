package com.lanvevo.facade.account.settings;

import com.base.app.model.chat.message.sync.request.MessageSyncInfo;
import com.core.common.type.feature.FeatureState;
import com.google.common.base.Optional;
import com.lanvevo.app.transport.request.house.HmMessageRequest;
import com.lanvevo.core.account.settings.AccountSettings;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.account.NotificationMode;
import com.lanvevo.facade.account.model.PrivacySettings;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

import java.util.UUID;

/**
 * The account's settings as AccountManager2 keeps them (its "Settings"): the privacy choices, how
 * the account is notified, and what the connection and the chats read. Like the privacy choices,
 * secret chats are allowed and their feature is not switched off until the server says otherwise.
 */
public class AccountSettingsImpl extends PrivacySettings implements AccountSettings,
        com.lanvevo.facade.account.model.NotificationSettings {
    private final NotificationMode notificationMode;

    public AccountSettingsImpl(NotificationMode notificationMode) {
        this.notificationMode = notificationMode;
    }

    /** Notifications are on only in the ENABLE mode. */
    @Override
    public com.lanvevo.facade.account.NotificationState getState() {
        return notificationMode == NotificationMode.ENABLE
                ? com.lanvevo.facade.account.NotificationState.ENABLE : com.lanvevo.facade.account.NotificationState.DISABLE;
    }

    public NotificationMode getNotificationMode() {
        return notificationMode;
    }

    /** The full message sync (HM) of the signed-in user: no earlier room or user cursor. */
    @Override
    public Command createSyncCommand() {
        return new HmMessageRequest(new MessageSyncInfo(AccountManager2.getInstance().getUserId(),
                UUID.randomUUID().toString(), Optional.<Long>absent(), Optional.<Long>absent()));
    }

    @Override
    public boolean isSecretChatAllowed() {
        return true;
    }

    /** Null: the server has not switched the feature off. */
    @Override
    public FeatureState secretChatState() {
        return null;
    }

    /** The settings belong to the signed-in account's profile while an account is signed in. */
    @Override
    public boolean getFlag() {
        return AccountManager2.getInstance().isLoggedIn();
    }
}
