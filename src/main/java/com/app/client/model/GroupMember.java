package com.app.client.model;

import com.google.common.base.Optional;

/**
 * One member of a group as the server lists it: the user, the name it has, the alias the owner of
 * this client gave it, when it joined (-1 when unknown) and whether it is flagged.
 */
public class GroupMember extends com.domain.app.model.data.user.MemberInfo {

    private final long userId;
    private final String name;
    private final Optional<String> alias;
    private final long joinTime;
    private final boolean flagged;

    public GroupMember(long userId, String name, Optional<String> alias, long joinTime, boolean flagged) {
        super(userId, null, name == null ? "" : name, null, null, null, null);
        this.userId = userId;
        this.name = name == null ? "" : name;
        this.alias = alias;
        this.joinTime = joinTime;
        this.flagged = flagged;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Optional<String> getAlias() {
        return alias;
    }

    /** The alias when there is one, else the name. */
    public String getDisplayName() {
        return alias.or(name);
    }

    /** The avatar of the member's user, from the contact cache; "" when unknown. */
    public String getAvatar() {
        return com.lanvevo.core.manager.UserManager.getInstance().getContact(userId).getAvatarUrl();
    }

    /** The avatar comes from the contact cache, as for {@link #getAvatar()}. */
    @Override
    public String getAvatarUrl() {
        return getAvatar();
    }

    /** The pinyin of the shown name, which member lists sort and index by. */
    public String getSortKey() {
        return com.lanvevo.android.utils.PinyinConverter.getInstance().toPinyin(getDisplayName());
    }

    /** The name the member goes by in the group: the alias when there is one, else the name. */
    public String getNickName() {
        return getDisplayName();
    }

    /** The user name (the "@" handle) of the member's user, when it has one. */
    public Optional<String> getUserName() {
        String userName = com.lanvevo.core.manager.UserManager.getInstance().getContact(userId).getUsername();
        return userName == null || userName.isEmpty() ? Optional.<String>absent() : Optional.of(userName);
    }

    /** Whether the member is a person, a bot or the official account, from the contact cache. */
    @Override
    public com.chat.client.model.user.Contact.ContactType getContactType() {
        return com.lanvevo.core.manager.UserManager.getInstance().getContact(userId).getContactType();
    }

    /** Whether the current user can mention the member with "@": anyone but themselves. */
    public boolean isAtable() {
        return userId != com.lanvevo.facade.account.AccountManager2.getInstance().getUserId();
    }

    public long getJoinTime() {
        return joinTime;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
