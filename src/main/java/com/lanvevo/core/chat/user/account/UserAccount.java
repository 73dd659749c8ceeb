package com.lanvevo.core.chat.user.account;

import com.google.common.base.Optional;

/**
 * A user's account as the profile summary reads it: id, nickname, avatar and signature.
 */
public class UserAccount {
    private final long userId;
    private final String nickname;
    private final String avatarUrl;
    private final String signature;

    public UserAccount(long userId, String nickname, String avatarUrl, String signature) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.signature = signature;
    }

    /** Absent when the user has set no avatar. */
    public Optional<String> getAvatarUrl() {
        return Optional.fromNullable(avatarUrl == null || avatarUrl.isEmpty() ? null : avatarUrl);
    }

    public String getNickname() {
        return nickname;
    }

    public String getSignature() {
        return signature;
    }

    public long getUserId() {
        return userId;
    }
}
