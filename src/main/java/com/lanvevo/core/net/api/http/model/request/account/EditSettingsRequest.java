package com.lanvevo.core.net.api.http.model.request.account;

import com.google.common.base.Optional;
import com.lanvevo.client.core.protocol.session.request.entity.info.Photo;

/**
 * The user settings to change: the privacy switches (how others may find and add the user) and
 * the profile (nickname, avatar, signature). Only the settings set here are sent.
 */
public class EditSettingsRequest implements Photo {
    private Boolean allowFriendJoin;
    private Boolean allowSearchByUserId;
    private Boolean allowSearchByNick;
    private Boolean allowSearchByPhone;
    private Boolean allowCardShare;
    private Boolean allowQrcode;
    private Boolean allowGroupJoin;
    private Boolean allowStrangerCapture;
    private String nickname;
    private String avatar;
    private String signature;

    public Optional<String> getNickname() {
        return Optional.fromNullable(nickname);
    }

    public EditSettingsRequest setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    /** The avatar's address on the file server ("" for none). */
    public Optional<String> getAvatar() {
        return Optional.fromNullable(avatar);
    }

    public EditSettingsRequest setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public Optional<String> getSignature() {
        return Optional.fromNullable(signature);
    }

    public EditSettingsRequest setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public Optional<Boolean> getAllowFriendJoin() {
        return Optional.fromNullable(allowFriendJoin);
    }

    public EditSettingsRequest setAllowFriendJoin(boolean allowFriendJoin) {
        this.allowFriendJoin = allowFriendJoin;
        return this;
    }

    public Optional<Boolean> getAllowSearchByUserId() {
        return Optional.fromNullable(allowSearchByUserId);
    }

    public EditSettingsRequest setAllowSearchByUserId(boolean allowSearchByUserId) {
        this.allowSearchByUserId = allowSearchByUserId;
        return this;
    }

    public Optional<Boolean> getAllowSearchByNick() {
        return Optional.fromNullable(allowSearchByNick);
    }

    public EditSettingsRequest setAllowSearchByNick(boolean allowSearchByNick) {
        this.allowSearchByNick = allowSearchByNick;
        return this;
    }

    public Optional<Boolean> getAllowSearchByPhone() {
        return Optional.fromNullable(allowSearchByPhone);
    }

    public EditSettingsRequest setAllowSearchByPhone(boolean allowSearchByPhone) {
        this.allowSearchByPhone = allowSearchByPhone;
        return this;
    }

    public Optional<Boolean> getAllowCardShare() {
        return Optional.fromNullable(allowCardShare);
    }

    public EditSettingsRequest setAllowCardShare(boolean allowCardShare) {
        this.allowCardShare = allowCardShare;
        return this;
    }

    public Optional<Boolean> getAllowQrcode() {
        return Optional.fromNullable(allowQrcode);
    }

    public EditSettingsRequest setAllowQrcode(boolean allowQrcode) {
        this.allowQrcode = allowQrcode;
        return this;
    }

    public Optional<Boolean> getAllowGroupJoin() {
        return Optional.fromNullable(allowGroupJoin);
    }

    public EditSettingsRequest setAllowGroupJoin(boolean allowGroupJoin) {
        this.allowGroupJoin = allowGroupJoin;
        return this;
    }

    public Optional<Boolean> getAllowStrangerCapture() {
        return Optional.fromNullable(allowStrangerCapture);
    }

    public EditSettingsRequest setAllowStrangerCapture(boolean allowStrangerCapture) {
        this.allowStrangerCapture = allowStrangerCapture;
        return this;
    }
}
