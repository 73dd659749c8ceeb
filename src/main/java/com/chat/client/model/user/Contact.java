package com.chat.client.model.user;

import com.lanvevo.android.utils.PinyinConverter;

/**
 * A contact as the client keeps it: the id, the names (nickname, remark, username), the avatar
 * and the presence fields. Subclasses say which kind of account it is (general user, official
 * account or bot) through getType(); the kind travels as the "tp" key.
 */
public abstract class Contact {

    /**
     * The kind of account behind a contact. from(int) maps any value it does not know to
     * UNKNOWN, so a missing "tp" (-1) reads as UNKNOWN.
     */
    public enum ContactType {
        UNKNOWN(-1),
        GENERAL(0),
        OFFICIAL(1),
        BOT(2);

        private final int value;

        ContactType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ContactType from(int value) {
            for (ContactType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    private final long id;
    private String nickname = "";
    private String remark = "";
    private String username = "";
    private String portrait = "";
    private String signature = "";
    private boolean online;
    private long lastActiveTime;
    private boolean blocked;
    private boolean hidden;
    private boolean phoneHidden;
    private boolean placeholder;
    private boolean accountClosed;
    private int gender;

    protected Contact(long id) {
        this.id = id;
    }

    public abstract ContactType getType();

    public ContactType getContactType() {
        return getType();
    }

    public long getId() {
        return id;
    }

    public long getUserId() {
        return id;
    }

    /**
     * A placeholder only holds its id; it encodes to nothing and is never stored.
     */
    public boolean isEmpty() {
        return placeholder;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNickName() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? "" : nickname;
    }

    public String getName() {
        return nickname;
    }

    public String getOriginalName() {
        return nickname;
    }

    public Contact setName(String name) {
        setNickname(name);
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? "" : remark;
    }

    /** The alias is the remark the owner gave this contact. */
    public String getAlias() {
        return remark;
    }

    public Contact setAlias(String alias) {
        setRemark(alias);
        return this;
    }

    /** The remark when there is one, else the nickname. */
    public String getDisplayName() {
        return remark.isEmpty() ? nickname : remark;
    }

    public String getUsername() {
        return username;
    }

    public String getRawUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username == null ? "" : username;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait == null ? "" : portrait;
    }

    public String getAvatarUrl() {
        return portrait;
    }

    public String getHeadUrl() {
        return portrait;
    }

    public String getAvatar() {
        return portrait;
    }

    /** The shown name with its pinyin and initials, which the contact list sorts and indexes by. */
    public LocalPathUtils getNameInfo() {
        String name = getDisplayName();
        StringBuilder initials = new StringBuilder();
        for (String syllable : PinyinConverter.getInstance().getPinyinList(name)) {
            if (!syllable.isEmpty()) {
                initials.append(syllable.charAt(0));
            }
        }
        return new LocalPathUtils(name, PinyinConverter.getInstance().toPinyin(name), initials.toString());
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature == null ? "" : signature;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public boolean hasLastActiveTime() {
        return lastActiveTime > 0;
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isPhoneHidden() {
        return phoneHidden;
    }

    public void setPhoneHidden(boolean phoneHidden) {
        this.phoneHidden = phoneHidden;
    }

    /**
     * Whether the user closed the account: a closed account is shown as deleted and its detail
     * page is not opened. Set when the server reports the closing.
     */
    public boolean isAccountClosed() {
        return accountClosed;
    }

    public boolean isDeleted() {
        return accountClosed;
    }

    public void setAccountClosed(boolean accountClosed) {
        this.accountClosed = accountClosed;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
