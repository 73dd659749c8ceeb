package com.im.base.core.model.user;

import com.google.common.base.Optional;
import com.lanvevo.client.model.StrangerMessage;
import com.platform.im.model.setting.JoinRoomInvite;
import com.platform.im.model.setting.NotificationSetting;
import com.sdk.api.model.data.entity.im.chat.conversation.typed.member.ChatMember;
import java.util.List;

/**
 * A user's profile and, for the signed-in user, the settings the account keeps (which notify and
 * vibrate) as the settings replies set them.
 */
public class UserProfile implements com.lanvevo.core.account.profile.ProfileData {
    private long uid;
    private String name;
    private Optional<String> avatar = Optional.absent();
    private long registerTime;
    private boolean verified;
    private String hash;
    private int level;
    private List<ChatMember> groupRoles = new java.util.ArrayList<>();
    private JoinRoomInvite acceptJoinRoomInviteSetting;
    private boolean acceptVibrationEnabled;
    private boolean autoLoadImage;
    private boolean autoLoadSound;
    private boolean autoPlayAnimation;
    private boolean autoSaveImage;
    private boolean groupChatAutoLoadImage;
    private boolean groupChatAutoLoadSound;
    private boolean groupChatAutoPlayAnimation;
    private boolean groupChatAutoSaveImage;
    private NotificationSetting groupChatNotificationSetting;
    private boolean newContactNotificationEnabled;
    private boolean notificationEnabled;
    private boolean privateChatAutoLoadImage;
    private boolean privateChatAutoLoadSound;
    private boolean privateChatAutoPlayAnimation;
    private boolean privateChatAutoSaveImage;
    private NotificationSetting privateChatNotificationSetting;
    private Object settingsState;
    private boolean soundNotificationEnabled;
    private StrangerMessage strangerMessageSetting;
    private boolean vibrateNotificationEnabled;

    public UserProfile(long uid, String name, Optional<String> avatar, long registerTime, boolean verified, String hash, int level, List<ChatMember> groupRoles) {
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
        this.registerTime = registerTime;
        this.verified = verified;
        this.hash = hash;
        this.level = level;
        this.groupRoles = groupRoles;
    }

    /** The account info a sync carries holds no profile field: the profile stays as it is. */
    @Override
    public Object update(com.lanvevo.core.account.AccountInfo info) {
        return this;
    }

    public long getUid() {
        return uid;
    }

    public Optional<String> getAvatar() {
        return avatar;
    }

    public long getGroupId() {
        return 0;
    }

    public String getHash() {
        return hash;
    }

    public StrangerMessage getStrangerMessageSetting() {
        return strangerMessageSetting;
    }

    public long getUserId() {
        return 0;
    }

    public String getUserName() {
        return "";
    }

    public boolean isJoined() {
        return false;
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public boolean isVibrationEnabled() {
        return vibrateNotificationEnabled;
    }

    public boolean isNewContactNotificationEnabled() {
        return newContactNotificationEnabled;
    }

    public boolean isSoundNotificationEnabled() {
        return soundNotificationEnabled;
    }

    public void setAcceptJoinRoomInviteSetting(JoinRoomInvite acceptJoinRoomInviteSetting) {
        this.acceptJoinRoomInviteSetting = acceptJoinRoomInviteSetting;
    }

    public void setAcceptVibrationEnabled(boolean acceptVibrationEnabled) {
        this.acceptVibrationEnabled = acceptVibrationEnabled;
    }

    public void setAutoLoadImage(boolean autoLoadImage) {
        this.autoLoadImage = autoLoadImage;
    }

    public void setAutoLoadSound(boolean autoLoadSound) {
        this.autoLoadSound = autoLoadSound;
    }

    public void setAutoPlayAnimation(boolean autoPlayAnimation) {
        this.autoPlayAnimation = autoPlayAnimation;
    }

    public void setAutoSaveImage(boolean autoSaveImage) {
        this.autoSaveImage = autoSaveImage;
    }

    public void setGroupChatAutoLoadImage(boolean groupChatAutoLoadImage) {
        this.groupChatAutoLoadImage = groupChatAutoLoadImage;
    }

    public void setGroupChatAutoLoadSound(boolean groupChatAutoLoadSound) {
        this.groupChatAutoLoadSound = groupChatAutoLoadSound;
    }

    public void setGroupChatAutoPlayAnimation(boolean groupChatAutoPlayAnimation) {
        this.groupChatAutoPlayAnimation = groupChatAutoPlayAnimation;
    }

    public void setGroupChatAutoSaveImage(boolean groupChatAutoSaveImage) {
        this.groupChatAutoSaveImage = groupChatAutoSaveImage;
    }

    public void setGroupChatNotificationSetting(NotificationSetting groupChatNotificationSetting) {
        this.groupChatNotificationSetting = groupChatNotificationSetting;
    }

    public void setNewContactNotificationEnabled(boolean newContactNotificationEnabled) {
        this.newContactNotificationEnabled = newContactNotificationEnabled;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    public void setPrivateChatAutoLoadImage(boolean privateChatAutoLoadImage) {
        this.privateChatAutoLoadImage = privateChatAutoLoadImage;
    }

    public void setPrivateChatAutoLoadSound(boolean privateChatAutoLoadSound) {
        this.privateChatAutoLoadSound = privateChatAutoLoadSound;
    }

    public void setPrivateChatAutoPlayAnimation(boolean privateChatAutoPlayAnimation) {
        this.privateChatAutoPlayAnimation = privateChatAutoPlayAnimation;
    }

    public void setPrivateChatAutoSaveImage(boolean privateChatAutoSaveImage) {
        this.privateChatAutoSaveImage = privateChatAutoSaveImage;
    }

    public void setPrivateChatNotificationSetting(NotificationSetting privateChatNotificationSetting) {
        this.privateChatNotificationSetting = privateChatNotificationSetting;
    }

    public void setSettingsState(Object settingsState) {
        this.settingsState = settingsState;
    }

    public void setSoundNotificationEnabled(boolean soundNotificationEnabled) {
        this.soundNotificationEnabled = soundNotificationEnabled;
    }

    public void setStrangerMessageSetting(StrangerMessage strangerMessageSetting) {
        this.strangerMessageSetting = strangerMessageSetting;
    }

    public void setVibrateNotificationEnabled(boolean vibrateNotificationEnabled) {
        this.vibrateNotificationEnabled = vibrateNotificationEnabled;
    }
}
