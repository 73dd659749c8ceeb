package com.lanvevo.core.net.api.http.model.request.account;

import com.d.b.b.a.g.b.DeviceType;
import com.google.common.base.Optional;
import com.lanvevo.client.core.protocol.session.request.entity.info.Audio;
import com.lanvevo.client.model.StrangerMessage;
import com.platform.im.model.setting.JoinRoomInvite;
import com.platform.im.model.setting.NotificationSetting;

/**
 * The user settings to change. Only the settings set here are sent; the others stay absent
 * and keep their value on the server.
 */
public class EditSetRequest implements Audio {
    private Boolean autoLoadImage;
    private Boolean privateChatAutoLoadImage;
    private Boolean groupChatAutoLoadImage;
    private Boolean autoLoadSound;
    private Boolean privateChatAutoLoadSound;
    private Boolean groupChatAutoLoadSound;
    private Boolean notificationEnabled;
    private Boolean newContactNotificationEnabled;
    private NotificationSetting privateChatNotificationSetting;
    private StrangerMessage strangerMessageSetting;
    private JoinRoomInvite acceptJoinRoomInviteSetting;
    private NotificationSetting groupChatNotificationSetting;
    private Boolean acceptVibrationEnabled;
    private Boolean soundNotificationEnabled;
    private Boolean vibrateNotificationEnabled;
    private DeviceType quietPeriod;
    private Boolean hideUserIdEnabled;
    private Boolean methodsForFriendMeEnabled;
    private Boolean searchMeByIdEnabled;
    private Boolean searchMeByUserNameEnabled;
    private Boolean addMeByContactCardEnabled;
    private Boolean addMeByQrCodeEnabled;
    private Boolean addMeByGroupChatEnabled;
    private Boolean addMeByStrangerChatEnabled;
    private Boolean addMeByMobileAddressEnabled;

    public Optional<Boolean> getAutoLoadImage() {
        return Optional.fromNullable(autoLoadImage);
    }

    public EditSetRequest setAutoLoadImage(boolean autoLoadImage) {
        this.autoLoadImage = autoLoadImage;
        return this;
    }

    public Optional<Boolean> getPrivateChatAutoLoadImage() {
        return Optional.fromNullable(privateChatAutoLoadImage);
    }

    public EditSetRequest setPrivateChatAutoLoadImage(boolean privateChatAutoLoadImage) {
        this.privateChatAutoLoadImage = privateChatAutoLoadImage;
        return this;
    }

    public Optional<Boolean> getGroupChatAutoLoadImage() {
        return Optional.fromNullable(groupChatAutoLoadImage);
    }

    public EditSetRequest setGroupChatAutoLoadImage(boolean groupChatAutoLoadImage) {
        this.groupChatAutoLoadImage = groupChatAutoLoadImage;
        return this;
    }

    public Optional<Boolean> getAutoLoadSound() {
        return Optional.fromNullable(autoLoadSound);
    }

    public EditSetRequest setAutoLoadSound(boolean autoLoadSound) {
        this.autoLoadSound = autoLoadSound;
        return this;
    }

    public Optional<Boolean> getPrivateChatAutoLoadSound() {
        return Optional.fromNullable(privateChatAutoLoadSound);
    }

    public EditSetRequest setPrivateChatAutoLoadSound(boolean privateChatAutoLoadSound) {
        this.privateChatAutoLoadSound = privateChatAutoLoadSound;
        return this;
    }

    public Optional<Boolean> getGroupChatAutoLoadSound() {
        return Optional.fromNullable(groupChatAutoLoadSound);
    }

    public EditSetRequest setGroupChatAutoLoadSound(boolean groupChatAutoLoadSound) {
        this.groupChatAutoLoadSound = groupChatAutoLoadSound;
        return this;
    }

    public Optional<Boolean> getNotificationEnabled() {
        return Optional.fromNullable(notificationEnabled);
    }

    public EditSetRequest setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
        return this;
    }

    public Optional<Boolean> getNewContactNotificationEnabled() {
        return Optional.fromNullable(newContactNotificationEnabled);
    }

    public EditSetRequest setNewContactNotificationEnabled(boolean newContactNotificationEnabled) {
        this.newContactNotificationEnabled = newContactNotificationEnabled;
        return this;
    }

    public Optional<NotificationSetting> getPrivateChatNotificationSetting() {
        return Optional.fromNullable(privateChatNotificationSetting);
    }

    public EditSetRequest setPrivateChatNotificationSetting(NotificationSetting privateChatNotificationSetting) {
        this.privateChatNotificationSetting = privateChatNotificationSetting;
        return this;
    }

    public Optional<StrangerMessage> getStrangerMessageSetting() {
        return Optional.fromNullable(strangerMessageSetting);
    }

    public EditSetRequest setStrangerMessageSetting(StrangerMessage strangerMessageSetting) {
        this.strangerMessageSetting = strangerMessageSetting;
        return this;
    }

    public Optional<JoinRoomInvite> getAcceptJoinRoomInviteSetting() {
        return Optional.fromNullable(acceptJoinRoomInviteSetting);
    }

    public EditSetRequest setAcceptJoinRoomInviteSetting(JoinRoomInvite acceptJoinRoomInviteSetting) {
        this.acceptJoinRoomInviteSetting = acceptJoinRoomInviteSetting;
        return this;
    }

    public Optional<NotificationSetting> getGroupChatNotificationSetting() {
        return Optional.fromNullable(groupChatNotificationSetting);
    }

    public EditSetRequest setGroupChatNotificationSetting(NotificationSetting groupChatNotificationSetting) {
        this.groupChatNotificationSetting = groupChatNotificationSetting;
        return this;
    }

    public Optional<Boolean> getAcceptVibrationEnabled() {
        return Optional.fromNullable(acceptVibrationEnabled);
    }

    public EditSetRequest setAcceptVibrationEnabled(boolean acceptVibrationEnabled) {
        this.acceptVibrationEnabled = acceptVibrationEnabled;
        return this;
    }

    public Optional<Boolean> getSoundNotificationEnabled() {
        return Optional.fromNullable(soundNotificationEnabled);
    }

    public EditSetRequest setSoundNotificationEnabled(boolean soundNotificationEnabled) {
        this.soundNotificationEnabled = soundNotificationEnabled;
        return this;
    }

    public Optional<Boolean> getVibrateNotificationEnabled() {
        return Optional.fromNullable(vibrateNotificationEnabled);
    }

    public EditSetRequest setVibrateNotificationEnabled(boolean vibrateNotificationEnabled) {
        this.vibrateNotificationEnabled = vibrateNotificationEnabled;
        return this;
    }

    public Optional<DeviceType> getQuietPeriod() {
        return Optional.fromNullable(quietPeriod);
    }

    public EditSetRequest setQuietPeriod(DeviceType quietPeriod) {
        this.quietPeriod = quietPeriod;
        return this;
    }

    public Optional<Boolean> getHideUserIdEnabled() {
        return Optional.fromNullable(hideUserIdEnabled);
    }

    public EditSetRequest setHideUserIdEnabled(boolean hideUserIdEnabled) {
        this.hideUserIdEnabled = hideUserIdEnabled;
        return this;
    }

    public Optional<Boolean> getMethodsForFriendMeEnabled() {
        return Optional.fromNullable(methodsForFriendMeEnabled);
    }

    public EditSetRequest setMethodsForFriendMeEnabled(boolean methodsForFriendMeEnabled) {
        this.methodsForFriendMeEnabled = methodsForFriendMeEnabled;
        return this;
    }

    public Optional<Boolean> getSearchMeByIdEnabled() {
        return Optional.fromNullable(searchMeByIdEnabled);
    }

    public EditSetRequest setSearchMeByIdEnabled(boolean searchMeByIdEnabled) {
        this.searchMeByIdEnabled = searchMeByIdEnabled;
        return this;
    }

    public Optional<Boolean> getSearchMeByUserNameEnabled() {
        return Optional.fromNullable(searchMeByUserNameEnabled);
    }

    public EditSetRequest setSearchMeByUserNameEnabled(boolean searchMeByUserNameEnabled) {
        this.searchMeByUserNameEnabled = searchMeByUserNameEnabled;
        return this;
    }

    public Optional<Boolean> getAddMeByContactCardEnabled() {
        return Optional.fromNullable(addMeByContactCardEnabled);
    }

    public EditSetRequest setAddMeByContactCardEnabled(boolean addMeByContactCardEnabled) {
        this.addMeByContactCardEnabled = addMeByContactCardEnabled;
        return this;
    }

    public Optional<Boolean> getAddMeByQrCodeEnabled() {
        return Optional.fromNullable(addMeByQrCodeEnabled);
    }

    public EditSetRequest setAddMeByQrCodeEnabled(boolean addMeByQrCodeEnabled) {
        this.addMeByQrCodeEnabled = addMeByQrCodeEnabled;
        return this;
    }

    public Optional<Boolean> getAddMeByGroupChatEnabled() {
        return Optional.fromNullable(addMeByGroupChatEnabled);
    }

    public EditSetRequest setAddMeByGroupChatEnabled(boolean addMeByGroupChatEnabled) {
        this.addMeByGroupChatEnabled = addMeByGroupChatEnabled;
        return this;
    }

    public Optional<Boolean> getAddMeByStrangerChatEnabled() {
        return Optional.fromNullable(addMeByStrangerChatEnabled);
    }

    public EditSetRequest setAddMeByStrangerChatEnabled(boolean addMeByStrangerChatEnabled) {
        this.addMeByStrangerChatEnabled = addMeByStrangerChatEnabled;
        return this;
    }

    public Optional<Boolean> getAddMeByMobileAddressEnabled() {
        return Optional.fromNullable(addMeByMobileAddressEnabled);
    }

    public EditSetRequest setAddMeByMobileAddressEnabled(boolean addMeByMobileAddressEnabled) {
        this.addMeByMobileAddressEnabled = addMeByMobileAddressEnabled;
        return this;
    }
}
