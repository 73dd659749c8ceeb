/*
 * Sends reset params built from a ResetInfo under tag yxuser/reset and parses the reply into a
 * PrivacySettings. When the server reports success, onResponse merges those settings into the
 * stored user profile. dispatchResult starts the send through execute, parseResponse fills the
 * object made in initResponse, onResponse applies it only on success, and onEvent hands it to the
 * handler.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.api.params.NotifyTypesParams;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.core.chat.AccountManager;
import com.im.base.core.model.user.UserProfile;
import com.lanvevo.core.manager.privacy.PrivacySettingsManager;
import com.lanvevo.core.net.api.http.model.body.security.ResetInfo;
import com.lanvevo.f.o.a.b.b.a.settings.PrivacySettings;
import com.lanvevo.core.net.api.http.parser.settings.ResetParser;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxuser/reset")
public final class ResetPasswordRequest extends HttpRequest {
    private final ResetInfo resetInfo;

    public ResetPasswordRequest(MessageListener listener, ResetInfo resetInfo) {
        super(listener);
        this.resetInfo = resetInfo;
    }

    @Override
    protected void initResponse() {
        // The PrivacySettings built here is what parseResponse fills, applyProfile reads and
        // onEvent posts, so all three casts depend on this type.
        response = new PrivacySettings(resetInfo);
    }

    @Override
    protected void parseResponse(String json) throws JsonException {
        ResetParser.parse(json, (PrivacySettings) response);
    }

    @Override
    protected void onResponse(BaseMessage message) {
        // Checks response rather than the message argument. On a failed reply the stored profile
        // is left unchanged.
        if (response.isSuccess()) {
            applyProfile((PrivacySettings) response);
        }
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.onReset((PrivacySettings) response);
    }

    public ApiResult dispatchResult() {
        return execute(NotifyTypesParams.toParams(resetInfo));
    }

    // Copies every setting present in the response into the stored user profile
    private void applyProfile(PrivacySettings response) {
        // Reads the profile from the AccountManager singleton and casts it to UserProfile. Every
        // change below goes to this one object and is persisted once at the end.
        AccountManager accountManager = AccountManager.getInstance();
        UserProfile profile = ((UserProfile) accountManager.getProfile());

        // Each field is copied only when its has-flag is set, so a reply that omits a setting
        // keeps the profile's current value. For example, a reply carrying only the
        // notification-enabled flag changes that single field and leaves the others as they were.
        if (response.hasAcceptJoinRoomInviteSetting()) {
            profile.setAcceptJoinRoomInviteSetting(response.getAcceptJoinRoomInviteSetting());
        }
        if (response.hasStrangerMessageSetting()) {
            profile.setStrangerMessageSetting(response.getStrangerMessageSetting());
            // Passes the value read back from the profile after the set call above, so the privacy
            // manager receives exactly what the profile now stores.
            PrivacySettingsManager.getInstance().applyStrangerMessageSetting(profile.getStrangerMessageSetting());
        }
        if (response.hasStrangerMessageSetting()) {
            profile.setStrangerMessageSetting(response.getStrangerMessageSetting());
        }
        if (response.hasNotificationEnabled()) {
            profile.setNotificationEnabled(response.isNotificationEnabled());
        }

        // Private-chat and group-chat notification settings are separate fields, each with its own
        // flag, so one can change while the other stays.
        if (response.hasPrivateChatNotificationSetting()) {
            profile.setPrivateChatNotificationSetting(response.getPrivateChatNotificationSetting());
        }
        if (response.hasGroupChatNotificationSetting()) {
            profile.setGroupChatNotificationSetting(response.getGroupChatNotificationSetting());
        }

        // Animation, image loading, sound loading and image saving each arrive as a general flag
        // plus private-chat and group-chat variants. All three are copied independently.
        if (response.hasAutoPlayAnimation()) {
            profile.setAutoPlayAnimation(response.isAutoPlayAnimation());
        }
        if (response.hasPrivateChatAutoPlayAnimation()) {
            profile.setPrivateChatAutoPlayAnimation(response.isPrivateChatAutoPlayAnimation());
        }
        if (response.hasGroupChatAutoPlayAnimation()) {
            profile.setGroupChatAutoPlayAnimation(response.isGroupChatAutoPlayAnimation());
        }

        if (response.hasAutoLoadImage()) {
            profile.setAutoLoadImage(response.isAutoLoadImage());
        }
        if (response.hasPrivateChatAutoLoadImage()) {
            profile.setPrivateChatAutoLoadImage(response.isPrivateChatAutoLoadImage());
        }
        if (response.hasGroupChatAutoLoadImage()) {
            profile.setGroupChatAutoLoadImage(response.isGroupChatAutoLoadImage());
        }

        if (response.hasAutoLoadSound()) {
            profile.setAutoLoadSound(response.isAutoLoadSound());
        }
        if (response.hasPrivateChatAutoLoadSound()) {
            profile.setPrivateChatAutoLoadSound(response.isPrivateChatAutoLoadSound());
        }
        if (response.hasGroupChatAutoLoadSound()) {
            profile.setGroupChatAutoLoadSound(response.isGroupChatAutoLoadSound());
        }

        if (response.hasAutoSaveImage()) {
            profile.setAutoSaveImage(response.isAutoSaveImage());
        }
        if (response.hasPrivateChatAutoSaveImage()) {
            profile.setPrivateChatAutoSaveImage(response.isPrivateChatAutoSaveImage());
        }
        if (response.hasGroupChatAutoSaveImage()) {
            profile.setGroupChatAutoSaveImage(response.isGroupChatAutoSaveImage());
        }

        if (response.hasNewContactNotificationEnabled()) {
            profile.setNewContactNotificationEnabled(response.isNewContactNotificationEnabled());
        }

        if (response.hasSettingsState()) {
            profile.setSettingsState(response.getSettingsState());
        }

        if (response.hasAcceptVibrationEnabled()) {
            profile.setAcceptVibrationEnabled(response.isAcceptVibrationEnabled());
        }

        if (response.hasSoundNotificationEnabled()) {
            profile.setSoundNotificationEnabled(response.isSoundNotificationEnabled());
        }
        if (response.hasVibrateNotificationEnabled()) {
            profile.setVibrateNotificationEnabled(response.isVibrateNotificationEnabled());
        }
        // Persists the merged profile in a single call after every field has been applied.
        accountManager.saveProfile(profile);
    }
}
