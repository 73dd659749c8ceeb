/*
 * Applies a user-data payload to local settings, notification, profile and session state, then
 * announces it. handle parses the payload with SessionParser and runs a UserDataTask at once on
 * the calling thread. The task syncs per-chat notification flags, updates the profile, syncs
 * SessionManager with the server time and stored session state, and finally dispatches the
 * UserData event. Chat settings and account info are both Optional, and each step is skipped when
 * its part is absent. The server time is fetched from AccountManager2 on each use, not cached.
 */
package com.lanvevo.core.transport.protocol.message.handler.inbound.settings;

import com.core.data.chat.type.ChatType;
import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.lanvevo.core.account.AccountInfo;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.core.account.UserSessionStore;
import com.lanvevo.core.account.profile.ProfileData;
import com.lanvevo.core.alert.chat.NotificationManager;
import com.lanvevo.core.alert.chat.notifier.PrivateChatNotifier;
import com.lanvevo.core.alert.chat.notifier.SecuredChatNotifier;
import com.lanvevo.core.event.dispatch.EventDispatcher;
import com.lanvevo.core.manager.SessionManager;
import com.lanvevo.core.manager.settings.ChatSettingsManager;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.transport.protocol.message.model.inbound.settings.UserData;
import com.lanvevo.core.transport.protocol.message.model.inbound.settings.UserDataList;
import com.lanvevo.app.transport.parser.SessionParser;

@Marker(value="UVD")
public final class UserDataHandler extends BaseMessageHandler {

    @Override
    protected void handle(JsonObject data) {
        UserData userData = SessionParser.parse(data);
        new UserDataTask(userData).run();
    }

    private long getServerTime() {
        return AccountManager2.getInstance().getServerTime();
    }

    private ChatSettingsManager getConfigManager() {
        return ChatSettingsManager.getInstance();
    }

    /**
     * Returns the NotificationManager singleton, which syncChatSettings refreshes after it changes
     * chat flags.
     */
    private NotificationManager getCacheManager() {
        return NotificationManager.getInstance();
    }

    /**
     * Feeds the account info to the chat settings manager first, then copies it into the stored
     * profile and saves that profile. The cast throws ClassCastException if getProfile returns
     * anything other than a ProfileData.
     */
    private void updateProfile(Optional<AccountInfo> accountInfo) {
        if (accountInfo.isPresent()) {
            getConfigManager().update(accountInfo.get());
            ProfileData profile = (ProfileData)AccountManager2.getInstance().getProfile();
            profile.update(accountInfo.get());
            AccountManager2.getInstance().save(profile);
        }
    }

    /**
     * Each listed entry has its notify flag set to false in the notifier matching its chat type.
     * The notification refresh then passes true when the chat settings manager holds any settings
     * and false when it holds none. With an absent list, no flags change and no refresh happens.
     */
    private void syncChatSettings(Optional<UserDataList> userDataEntries) {
        if (userDataEntries.isPresent()) {
            for (UserDataList.Entry entry : userDataEntries.get().getEntries()) {
                setChatNotify(entry.getChatId(), entry.getChatType(), false);
            }
            if (!getConfigManager().getSettings().isEmpty()) {
                getCacheManager().refresh(getServerTime(), true);
            } else {
                getCacheManager().refresh(getServerTime(), false);
            }
        }
    }

    /**
     * Only private and secured private chats are handled; any other chat type, such as GROUP_CHAT,
     * is ignored. The secured notifier also receives the current server time.
     */
    private void setChatNotify(long id, ChatType type, boolean shouldNotify) {
        if (type == ChatType.PRIVATE_CHAT) {
            PrivateChatNotifier.getInstance().setNotify(id, shouldNotify);
        } else if (type == ChatType.SECURED_PRIVATE_CHAT) {
            SecuredChatNotifier.getInstance().setNotify(getServerTime(), id, shouldNotify);
        }
    }

    private class UserDataTask implements Runnable {

        private final UserData data;

        private UserDataTask(UserData data) {
            this.data = data;
        }

        @Override
        public void run() {
            // Chat settings are synced before the profile update, so the settings-empty check in
            // syncChatSettings sees the manager before this message's account info is applied to
            // it.
            syncChatSettings(data.getChatSettings());
            updateProfile(data.getAccountInfo());
            // Session sync and dispatch come last, so listeners run only after settings and
            // profile reflect this message.
            SessionManager.getInstance().sync(getServerTime(), UserSessionStore.getInstance().getState());
            EventDispatcher.getInstance().dispatch(data);
        }
    }
}
