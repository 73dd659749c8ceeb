/*
 * Records notification, media auto-load, animation, save, vibration and invitation preferences as
 * a BaseMessage, and tracks which of them were explicitly assigned. Every setter except
 * setSettingsState first adds its SettingKey to enabledSettings and then stores the value. Each
 * has method other than hasSettingsState tests that set, while the matching get or is method
 * returns the stored value. A has method therefore tells an untouched field from one set to false
 * or null, and keys are never removed, so a setting once assigned is reported as present for the
 * life of the object.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.lanvevo.client.core.protocol.session.request.entity.info.SettingsStore;
import com.lanvevo.client.model.SettingKey;
import com.lanvevo.client.model.StrangerMessage;
import com.platform.framework.net.message.common.device.DefaultDeviceType;
import com.d.b.b.a.g.b.DeviceType;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.im.model.setting.JoinRoomInvite;
import com.platform.im.model.setting.NotificationSetting;

import java.util.HashSet;
import java.util.Set;

public final class PrivacySettings extends BaseMessage {

    /**
     * Object-valued settings start null; their has methods, not a null check, show whether a
     * setter ran, because a setter given null still records its key.
     */
    private NotificationSetting groupChatNotification;
    private StrangerMessage strangerMessageSetting;
    private JoinRoomInvite acceptJoinRoomInviteSetting;
    /**
     * The media flags come in threes: a general value plus separate group-chat and private-chat
     * values, each under its own key, so setting one never marks or changes the others.
     */
    private boolean autoPlayAnimation;
    private boolean groupChatAutoPlayAnimation;
    private boolean privateChatAutoPlayAnimation;
    private boolean autoLoadImage;
    private boolean groupChatAutoLoadImage;
    private boolean privateChatAutoLoadImage;
    private boolean autoLoadSound;
    private boolean groupChatAutoLoadSound;
    private boolean privateChatAutoLoadSound;
    private boolean autoSaveImage;
    private boolean groupChatAutoSaveImage;
    private boolean privateChatAutoSaveImage;
    private boolean newContactNotificationEnabled;
    /**
     * Tracked under ACCEPT_VIBRATION_ENABLED, apart from the key of vibrateNotificationEnabled, so
     * the two flags are set and checked independently.
     */
    private boolean acceptVibrationEnabled;
    private boolean soundNotificationEnabled;
    private boolean vibrateNotificationEnabled;
    private NotificationSetting privateChatNotification;
    private final SettingsStore store;
    // Keys of the settings that have been explicitly assigned
    private final Set<SettingKey> enabledSettings = new HashSet<>();
    /**
     * settingsState has no key in enabledSettings. setSettingsState never calls addSetting;
     * hasSettingsState reads the state itself. It starts as the shared DefaultDeviceType instance.
     */
    private DeviceType settingsState = DefaultDeviceType.getInstance();
    /**
     * Declared apart from the other flags but handled the same way, under NOTIFICATION_ENABLED.
     */
    private boolean notificationEnabled;

    /**
     * Only the store is assigned here; every boolean starts false and enabledSettings starts
     * empty, so every has method backed by enabledSettings returns false on a new instance.
     */
    public PrivacySettings(SettingsStore store) {
        this.store = store;
    }

    /**
     * Returns null before setAcceptJoinRoomInviteSetting runs; hasAcceptJoinRoomInviteSetting
     * tells an unset value from an explicit null.
     */
    public JoinRoomInvite getAcceptJoinRoomInviteSetting() {
        return acceptJoinRoomInviteSetting;
    }

    /**
     * Reads field groupChatNotification. Like its private-chat counterpart, the value is null
     * until set, and its presence is tracked under GROUP_CHAT_NOTIFICATION_SETTING.
     */
    public NotificationSetting getGroupChatNotificationSetting() {
        return groupChatNotification;
    }

    public NotificationSetting getPrivateChatNotificationSetting() {
        return privateChatNotification;
    }

    public DeviceType getSettingsState() {
        return settingsState;
    }

    public StrangerMessage getStrangerMessageSetting() {
        return strangerMessageSetting;
    }

    /**
     * Reports only whether setAcceptJoinRoomInviteSetting was ever called, not what value it
     * stored.
     */
    public boolean hasAcceptJoinRoomInviteSetting() {
        return containsSetting(SettingKey.ACCEPT_JOIN_ROOM_INVITE_SETTING);
    }

    /**
     * After setAutoLoadImage(false), isAutoLoadImage returns false and hasAutoLoadImage returns
     * true; on a fresh instance both return false, so callers need the has method to tell the two
     * cases apart.
     */
    public boolean isAutoLoadImage() {
        return autoLoadImage;
    }

    public boolean hasAutoLoadImage() {
        return containsSetting(SettingKey.AUTO_LOAD_IMAGE);
    }

    public boolean isAutoLoadSound() {
        return autoLoadSound;
    }

    public boolean hasAutoLoadSound() {
        return containsSetting(SettingKey.AUTO_LOAD_SOUND);
    }

    public boolean isAutoPlayAnimation() {
        return autoPlayAnimation;
    }

    public boolean hasAutoPlayAnimation() {
        return containsSetting(SettingKey.AUTO_PLAY_ANIMATION);
    }

    public boolean isAutoSaveImage() {
        return autoSaveImage;
    }

    public boolean hasAutoSaveImage() {
        return containsSetting(SettingKey.AUTO_SAVE_IMAGE);
    }

    /**
     * Group-chat flags have keys of their own, so hasGroupChatAutoLoadImage stays false when only
     * setAutoLoadImage has been called.
     */
    public boolean isGroupChatAutoLoadImage() {
        return groupChatAutoLoadImage;
    }

    public boolean hasGroupChatAutoLoadImage() {
        return containsSetting(SettingKey.GROUP_CHAT_AUTO_LOAD_IMAGE);
    }

    public boolean isGroupChatAutoLoadSound() {
        return groupChatAutoLoadSound;
    }

    public boolean hasGroupChatAutoLoadSound() {
        return containsSetting(SettingKey.GROUP_CHAT_AUTO_LOAD_SOUND);
    }

    public boolean isGroupChatAutoPlayAnimation() {
        return groupChatAutoPlayAnimation;
    }

    public boolean hasGroupChatAutoPlayAnimation() {
        return containsSetting(SettingKey.GROUP_CHAT_AUTO_PLAY_ANIMATION);
    }

    public boolean isGroupChatAutoSaveImage() {
        return groupChatAutoSaveImage;
    }

    public boolean hasGroupChatAutoSaveImage() {
        return containsSetting(SettingKey.GROUP_CHAT_AUTO_SAVE_IMAGE);
    }

    public boolean hasGroupChatNotificationSetting() {
        return containsSetting(SettingKey.GROUP_CHAT_NOTIFICATION_SETTING);
    }

    /**
     * The sound and vibrate notification flags follow the same pattern: false and absent until
     * set, then present for good.
     */
    public boolean isSoundNotificationEnabled() {
        return soundNotificationEnabled;
    }

    public boolean hasSoundNotificationEnabled() {
        return containsSetting(SettingKey.SOUND_NOTIFICATION_ENABLED);
    }

    public boolean isVibrateNotificationEnabled() {
        return vibrateNotificationEnabled;
    }

    public boolean hasVibrateNotificationEnabled() {
        return containsSetting(SettingKey.VIBRATE_NOTIFICATION_ENABLED);
    }

    public boolean isNewContactNotificationEnabled() {
        return newContactNotificationEnabled;
    }

    public boolean hasNewContactNotificationEnabled() {
        return containsSetting(SettingKey.NEW_CONTACT_NOTIFICATION_ENABLED);
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public boolean hasNotificationEnabled() {
        return containsSetting(SettingKey.NOTIFICATION_ENABLED);
    }

    public boolean isPrivateChatAutoLoadImage() {
        return privateChatAutoLoadImage;
    }

    public boolean hasPrivateChatAutoLoadImage() {
        return containsSetting(SettingKey.PRIVATE_CHAT_AUTO_LOAD_IMAGE);
    }

    public boolean isPrivateChatAutoLoadSound() {
        return privateChatAutoLoadSound;
    }

    public boolean hasPrivateChatAutoLoadSound() {
        return containsSetting(SettingKey.PRIVATE_CHAT_AUTO_LOAD_SOUND);
    }

    public boolean isPrivateChatAutoPlayAnimation() {
        return privateChatAutoPlayAnimation;
    }

    public boolean hasPrivateChatAutoPlayAnimation() {
        return containsSetting(SettingKey.PRIVATE_CHAT_AUTO_PLAY_ANIMATION);
    }

    public boolean isPrivateChatAutoSaveImage() {
        return privateChatAutoSaveImage;
    }

    public boolean hasPrivateChatAutoSaveImage() {
        return containsSetting(SettingKey.PRIVATE_CHAT_AUTO_SAVE_IMAGE);
    }

    public boolean hasPrivateChatNotificationSetting() {
        return containsSetting(SettingKey.PRIVATE_CHAT_NOTIFICATION_SETTING);
    }

    /**
     * Returns true once the stored DeviceType reports isDefault() as false, and turns false again
     * if a default instance is stored, unlike the key-based has methods. A null state makes this
     * call throw NullPointerException.
     */
    public boolean hasSettingsState() {
        return !getSettingsState().isDefault();
    }

    /**
     * Can be true while getStrangerMessageSetting returns null, if null was passed to the setter.
     */
    public boolean hasStrangerMessageSetting() {
        return containsSetting(SettingKey.STRANGER_MESSAGE_SETTING);
    }

    public boolean isAcceptVibrationEnabled() {
        return acceptVibrationEnabled;
    }

    public boolean hasAcceptVibrationEnabled() {
        return containsSetting(SettingKey.ACCEPT_VIBRATION_ENABLED);
    }

    /**
     * Each setter records the key before storing the value, and a HashSet ignores a key it already
     * holds, so repeated calls keep a single entry while the last value wins.
     */
    public void setAcceptJoinRoomInviteSetting(JoinRoomInvite acceptJoinRoomInviteSetting) {
        this.addSetting(SettingKey.ACCEPT_JOIN_ROOM_INVITE_SETTING);
        this.acceptJoinRoomInviteSetting = acceptJoinRoomInviteSetting;
    }

    public void setAutoLoadImage(boolean autoLoadImage) {
        this.addSetting(SettingKey.AUTO_LOAD_IMAGE);
        this.autoLoadImage = autoLoadImage;
    }

    public void setAutoLoadSound(boolean autoLoadSound) {
        this.addSetting(SettingKey.AUTO_LOAD_SOUND);
        this.autoLoadSound = autoLoadSound;
    }

    public void setAutoPlayAnimation(boolean autoPlayAnimation) {
        this.addSetting(SettingKey.AUTO_PLAY_ANIMATION);
        this.autoPlayAnimation = autoPlayAnimation;
    }

    public void setAutoSaveImage(boolean autoSaveImage) {
        this.addSetting(SettingKey.AUTO_SAVE_IMAGE);
        this.autoSaveImage = autoSaveImage;
    }

    public void setGroupChatAutoLoadImage(boolean groupChatAutoLoadImage) {
        this.addSetting(SettingKey.GROUP_CHAT_AUTO_LOAD_IMAGE);
        this.groupChatAutoLoadImage = groupChatAutoLoadImage;
    }

    public void setGroupChatAutoLoadSound(boolean groupChatAutoLoadSound) {
        this.addSetting(SettingKey.GROUP_CHAT_AUTO_LOAD_SOUND);
        this.groupChatAutoLoadSound = groupChatAutoLoadSound;
    }

    public void setGroupChatAutoPlayAnimation(boolean groupChatAutoPlayAnimation) {
        this.addSetting(SettingKey.GROUP_CHAT_AUTO_PLAY_ANIMATION);
        this.groupChatAutoPlayAnimation = groupChatAutoPlayAnimation;
    }

    public void setGroupChatAutoSaveImage(boolean groupChatAutoSaveImage) {
        this.addSetting(SettingKey.GROUP_CHAT_AUTO_SAVE_IMAGE);
        this.groupChatAutoSaveImage = groupChatAutoSaveImage;
    }

    /**
     * Accepts null; the key is still added, so hasGroupChatNotificationSetting turns true while
     * the getter returns null.
     */
    public void setGroupChatNotificationSetting(NotificationSetting groupChatNotification) {
        this.addSetting(SettingKey.GROUP_CHAT_NOTIFICATION_SETTING);
        this.groupChatNotification = groupChatNotification;
    }

    public void setSoundNotificationEnabled(boolean soundNotificationEnabled) {
        this.addSetting(SettingKey.SOUND_NOTIFICATION_ENABLED);
        this.soundNotificationEnabled = soundNotificationEnabled;
    }

    public void setVibrateNotificationEnabled(boolean vibrateNotificationEnabled) {
        this.addSetting(SettingKey.VIBRATE_NOTIFICATION_ENABLED);
        this.vibrateNotificationEnabled = vibrateNotificationEnabled;
    }

    public void setNewContactNotificationEnabled(boolean newContactNotificationEnabled) {
        this.addSetting(SettingKey.NEW_CONTACT_NOTIFICATION_ENABLED);
        this.newContactNotificationEnabled = newContactNotificationEnabled;
    }

    /**
     * NOTIFICATION_ENABLED is independent of the sound, vibrate and new-contact notification keys,
     * so setting this flag marks none of them.
     */
    public void setNotificationEnabled(boolean notificationEnabled) {
        this.addSetting(SettingKey.NOTIFICATION_ENABLED);
        this.notificationEnabled = notificationEnabled;
    }

    /**
     * Private-chat setters mirror the group-chat ones with PRIVATE_CHAT keys; setting a general or
     * group value leaves these fields false and their keys absent.
     */
    public void setPrivateChatAutoLoadImage(boolean privateChatAutoLoadImage) {
        this.addSetting(SettingKey.PRIVATE_CHAT_AUTO_LOAD_IMAGE);
        this.privateChatAutoLoadImage = privateChatAutoLoadImage;
    }

    public void setPrivateChatAutoLoadSound(boolean privateChatAutoLoadSound) {
        this.addSetting(SettingKey.PRIVATE_CHAT_AUTO_LOAD_SOUND);
        this.privateChatAutoLoadSound = privateChatAutoLoadSound;
    }

    public void setPrivateChatAutoPlayAnimation(boolean privateChatAutoPlayAnimation) {
        this.addSetting(SettingKey.PRIVATE_CHAT_AUTO_PLAY_ANIMATION);
        this.privateChatAutoPlayAnimation = privateChatAutoPlayAnimation;
    }

    public void setPrivateChatAutoSaveImage(boolean privateChatAutoSaveImage) {
        this.addSetting(SettingKey.PRIVATE_CHAT_AUTO_SAVE_IMAGE);
        this.privateChatAutoSaveImage = privateChatAutoSaveImage;
    }

    public void setPrivateChatNotificationSetting(NotificationSetting privateChatNotification) {
        this.addSetting(SettingKey.PRIVATE_CHAT_NOTIFICATION_SETTING);
        this.privateChatNotification = privateChatNotification;
    }

    public void setSettingsState(DeviceType settingsState) {
        this.settingsState = settingsState;
    }

    public void setStrangerMessageSetting(StrangerMessage strangerMessageSetting) {
        this.addSetting(SettingKey.STRANGER_MESSAGE_SETTING);
        this.strangerMessageSetting = strangerMessageSetting;
    }

    public void setAcceptVibrationEnabled(boolean acceptVibrationEnabled) {
        this.addSetting(SettingKey.ACCEPT_VIBRATION_ENABLED);
        this.acceptVibrationEnabled = acceptVibrationEnabled;
    }

    /**
     * Sole write path into enabledSettings, called first by every key-tracked setter.
     */
    private void addSetting(SettingKey settingKey) {
        this.enabledSettings.add(settingKey);
    }

    /**
     * Backs every has method except hasSettingsState, and reads membership only, never the stored
     * value.
     */
    private boolean containsSetting(SettingKey key) {
        return this.enabledSettings.contains(key);
    }
}
