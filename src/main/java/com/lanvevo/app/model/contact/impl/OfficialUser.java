package com.lanvevo.app.model.contact.impl;

import com.core.domain.model.contact.FriendType;
import com.platform.im.model.user.User;

/**
 * An official account.
 */
public final class OfficialUser extends User {
    private final FriendType friendType;

    public OfficialUser(long id, String portrait, boolean online, long lastActiveTime, FriendType friendType,
                        boolean ifdc, boolean removed, String username, String description, String nickname,
                        String pinyin, String pinyinShort, String signature, boolean ehm, String remark,
                        String remarkPinyin, String remarkPinyinShort) {
        super(id);
        setPortrait(portrait);
        setOnline(online);
        setLastActiveTime(lastActiveTime);
        this.friendType = friendType == null ? FriendType.UNKNOWN : friendType;
        setIfdc(ifdc);
        setRemoved(removed);
        setUsername(username);
        setDescription(description);
        setNickname(nickname);
        setPinyin(pinyin);
        setPinyinShort(pinyinShort);
        setSignature(signature);
        setEhm(ehm);
        setRemark(remark);
        setRemarkPinyin(remarkPinyin);
        setRemarkPinyinShort(remarkPinyinShort);
    }

    @Override
    public ContactType getType() {
        return ContactType.OFFICIAL;
    }

    public FriendType getFriendType() {
        return friendType;
    }

    public boolean hasFriendType() {
        return friendType != FriendType.UNKNOWN;
    }
}
