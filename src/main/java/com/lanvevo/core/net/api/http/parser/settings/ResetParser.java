package com.lanvevo.core.net.api.http.parser.settings;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.model.SettingKey;
import com.lanvevo.client.model.StrangerMessage;
import com.lanvevo.f.o.a.b.b.a.settings.PrivacySettings;
import com.platform.im.model.setting.JoinRoomInvite;
import com.platform.im.model.setting.NotificationSetting;

/**
 * Reads the settings a reset left: each setting the reply names, under its key's name, is set
 * on the PrivacySettings (which records it as given). Settings the reply leaves out stay unset.
 */
public final class ResetParser extends MessageUtils {

    public static void parse(String json, PrivacySettings settings) throws JsonException {
        JsonObject data = getDataObject(parseJson(json));
        if (data == null) {
            return;
        }
        for (SettingKey key : SettingKey.values()) {
            if (data.has(key.name())) {
                apply(settings, key, data);
            }
        }
    }

    private static void apply(PrivacySettings settings, SettingKey key, JsonObject data) {
        String name = key.name();
        switch (key) {
            case ACCEPT_JOIN_ROOM_INVITE_SETTING:
                settings.setAcceptJoinRoomInviteSetting(JoinRoomInvite.from(getIntOrMinusOne(data, name)));
                break;
            case STRANGER_MESSAGE_SETTING:
                settings.setStrangerMessageSetting(StrangerMessage.from(getIntOrMinusOne(data, name)));
                break;
            case GROUP_CHAT_NOTIFICATION_SETTING:
                settings.setGroupChatNotificationSetting(NotificationSetting.from(getIntOrMinusOne(data, name)));
                break;
            case PRIVATE_CHAT_NOTIFICATION_SETTING:
                settings.setPrivateChatNotificationSetting(NotificationSetting.from(getIntOrMinusOne(data, name)));
                break;
            case ACCEPT_VIBRATION_ENABLED:
                settings.setAcceptVibrationEnabled(getBoolean(data, name));
                break;
            case AUTO_LOAD_IMAGE:
                settings.setAutoLoadImage(getBoolean(data, name));
                break;
            case AUTO_LOAD_SOUND:
                settings.setAutoLoadSound(getBoolean(data, name));
                break;
            case AUTO_PLAY_ANIMATION:
                settings.setAutoPlayAnimation(getBoolean(data, name));
                break;
            case AUTO_SAVE_IMAGE:
                settings.setAutoSaveImage(getBoolean(data, name));
                break;
            case GROUP_CHAT_AUTO_LOAD_IMAGE:
                settings.setGroupChatAutoLoadImage(getBoolean(data, name));
                break;
            case GROUP_CHAT_AUTO_LOAD_SOUND:
                settings.setGroupChatAutoLoadSound(getBoolean(data, name));
                break;
            case GROUP_CHAT_AUTO_PLAY_ANIMATION:
                settings.setGroupChatAutoPlayAnimation(getBoolean(data, name));
                break;
            case GROUP_CHAT_AUTO_SAVE_IMAGE:
                settings.setGroupChatAutoSaveImage(getBoolean(data, name));
                break;
            case PRIVATE_CHAT_AUTO_LOAD_IMAGE:
                settings.setPrivateChatAutoLoadImage(getBoolean(data, name));
                break;
            case PRIVATE_CHAT_AUTO_LOAD_SOUND:
                settings.setPrivateChatAutoLoadSound(getBoolean(data, name));
                break;
            case PRIVATE_CHAT_AUTO_PLAY_ANIMATION:
                settings.setPrivateChatAutoPlayAnimation(getBoolean(data, name));
                break;
            case PRIVATE_CHAT_AUTO_SAVE_IMAGE:
                settings.setPrivateChatAutoSaveImage(getBoolean(data, name));
                break;
            case SOUND_NOTIFICATION_ENABLED:
                settings.setSoundNotificationEnabled(getBoolean(data, name));
                break;
            case VIBRATE_NOTIFICATION_ENABLED:
                settings.setVibrateNotificationEnabled(getBoolean(data, name));
                break;
            case NEW_CONTACT_NOTIFICATION_ENABLED:
                settings.setNewContactNotificationEnabled(getBoolean(data, name));
                break;
            case NOTIFICATION_ENABLED:
                settings.setNotificationEnabled(getBoolean(data, name));
                break;
            default:
                break;
        }
    }
}
