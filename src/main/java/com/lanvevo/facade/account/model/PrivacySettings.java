package com.lanvevo.facade.account.model;

import com.core.app.model.privacy.PrivacyLevel;
import com.core.model.setting.privacy.JoinRoomInvitePolicy;

/**
 * The account's privacy choices as the server last confirmed them: who may add the user as a
 * friend and find them (by user id, nickname or phone), whether their card and QR code may be
 * shared, whether anyone may pull them into groups or message them as a stranger, who may invite
 * them into a group and who sees their online state. Everything is allowed until the server says
 * otherwise.
 */
public class PrivacySettings {

    private boolean allowFriendJoin = true;
    private boolean allowSearchByUserId = true;
    private boolean allowSearchByNick = true;
    private boolean allowSearchByPhone = true;
    private boolean allowCardShare = true;
    private boolean allowQrcode = true;
    private boolean allowGroupJoin = true;
    private boolean allowStrangerCapture = true;
    private JoinRoomInvitePolicy joinRoomInvitePolicy = JoinRoomInvitePolicy.ENABLE_TO_ALL;
    private PrivacyLevel privacyLevel;

    public boolean allowFriendJoin() {
        return allowFriendJoin;
    }

    public void setAllowFriendJoin(boolean allowFriendJoin) {
        this.allowFriendJoin = allowFriendJoin;
    }

    public boolean allowSearchByUserId() {
        return allowSearchByUserId;
    }

    public void setAllowSearchByUserId(boolean allowSearchByUserId) {
        this.allowSearchByUserId = allowSearchByUserId;
    }

    public boolean allowSearchByNick() {
        return allowSearchByNick;
    }

    public void setAllowSearchByNick(boolean allowSearchByNick) {
        this.allowSearchByNick = allowSearchByNick;
    }

    public boolean allowSearchByPhone() {
        return allowSearchByPhone;
    }

    public void setAllowSearchByPhone(boolean allowSearchByPhone) {
        this.allowSearchByPhone = allowSearchByPhone;
    }

    public boolean allowCardShare() {
        return allowCardShare;
    }

    public void setAllowCardShare(boolean allowCardShare) {
        this.allowCardShare = allowCardShare;
    }

    public boolean allowQrcode() {
        return allowQrcode;
    }

    public void setAllowQrcode(boolean allowQrcode) {
        this.allowQrcode = allowQrcode;
    }

    public boolean allowGroupJoin() {
        return allowGroupJoin;
    }

    public void setAllowGroupJoin(boolean allowGroupJoin) {
        this.allowGroupJoin = allowGroupJoin;
    }

    public boolean allowStrangerCapture() {
        return allowStrangerCapture;
    }

    public void setAllowStrangerCapture(boolean allowStrangerCapture) {
        this.allowStrangerCapture = allowStrangerCapture;
    }

    /** Who may invite the user into a group; null until the server sent it. */
    public JoinRoomInvitePolicy getJoinRoomInvitePolicy() {
        return joinRoomInvitePolicy;
    }

    public void setJoinRoomInvitePolicy(JoinRoomInvitePolicy joinRoomInvitePolicy) {
        this.joinRoomInvitePolicy = joinRoomInvitePolicy;
    }

    /** Who sees the user's online state. */
    public PrivacyLevel getPrivacyLevel() {
        return privacyLevel;
    }

    public void setPrivacyLevel(PrivacyLevel privacyLevel) {
        this.privacyLevel = privacyLevel;
    }
}
