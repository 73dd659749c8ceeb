package com.lanvevo.core.account.settings;

import com.core.common.type.feature.FeatureState;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

/**
 * The signed-in account's settings as the connection and the chats read them.
 */
public interface AccountSettings {

    /** The command that asks the server for everything changed since the last sync. */
    Command createSyncCommand();

    boolean isSecretChatAllowed();

    FeatureState secretChatState();

    /** Whether the account is linked to its profile. */
    boolean getFlag();
}
