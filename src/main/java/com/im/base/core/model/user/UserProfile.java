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

    public void setAcceptJoinRoomInviteSetting(JoinRoomInvite a0) {
        this.acceptJoinRoomInviteSetting = a0;
    }

    public void setAcceptVibrationEnabled(boolean a0) {
        this.acceptVibrationEnabled = a0;
    }

    public void setAutoLoadImage(boolean a0) {
        this.autoLoadImage = a0;
    }

    public void setAutoLoadSound(boolean a0) {
        this.autoLoadSound = a0;
    }

    public void setAutoPlayAnimation(boolean a0) {
        this.autoPlayAnimation = a0;
    }

    public void setAutoSaveImage(boolean a0) {
        this.autoSaveImage = a0;
    }

    public void setGroupChatAutoLoadImage(boolean a0) {
        this.groupChatAutoLoadImage = a0;
    }

    public void setGroupChatAutoLoadSound(boolean a0) {
        this.groupChatAutoLoadSound = a0;
    }

    public void setGroupChatAutoPlayAnimation(boolean a0) {
        this.groupChatAutoPlayAnimation = a0;
    }

    public void setGroupChatAutoSaveImage(boolean a0) {
        this.groupChatAutoSaveImage = a0;
    }

    public void setGroupChatNotificationSetting(NotificationSetting a0) {
        this.groupChatNotificationSetting = a0;
    }

    public void setNewContactNotificationEnabled(boolean a0) {
        this.newContactNotificationEnabled = a0;
    }

    public void setNotificationEnabled(boolean a0) {
        this.notificationEnabled = a0;
    }

    public void setPrivateChatAutoLoadImage(boolean a0) {
        this.privateChatAutoLoadImage = a0;
    }

    public void setPrivateChatAutoLoadSound(boolean a0) {
        this.privateChatAutoLoadSound = a0;
    }

    public void setPrivateChatAutoPlayAnimation(boolean a0) {
        this.privateChatAutoPlayAnimation = a0;
    }

    public void setPrivateChatAutoSaveImage(boolean a0) {
        this.privateChatAutoSaveImage = a0;
    }

    public void setPrivateChatNotificationSetting(NotificationSetting a0) {
        this.privateChatNotificationSetting = a0;
    }

    public void setSettingsState(Object a0) {
        this.settingsState = a0;
    }

    public void setSoundNotificationEnabled(boolean a0) {
        this.soundNotificationEnabled = a0;
    }

    public void setStrangerMessageSetting(StrangerMessage a0) {
        this.strangerMessageSetting = a0;
    }

    public void setVibrateNotificationEnabled(boolean a0) {
        this.vibrateNotificationEnabled = a0;
    }
}
