package com.platform.im.model.user;

import com.core.im.model.user.UserInfo;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

/**
 * A user as the local store keeps it: a contact with the pinyin of its nickname and remark (for
 * sorting and search), a description and the flags the server sends with every user.
 */
public abstract class User extends UserInfo {
    private String pinyin = "";
    private String pinyinShort = "";
    private String remarkPinyin = "";
    private String remarkPinyinShort = "";
    private String description;
    private boolean removed;
    private boolean ifdc;
    private boolean ehm;

    protected User(long id) {
        super(id);
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = Strings.nullToEmpty(pinyin);
    }

    public String getPinyinShort() {
        return pinyinShort;
    }

    public void setPinyinShort(String pinyinShort) {
        this.pinyinShort = Strings.nullToEmpty(pinyinShort);
    }

    public String getRemarkPinyin() {
        return remarkPinyin;
    }

    public void setRemarkPinyin(String remarkPinyin) {
        this.remarkPinyin = Strings.nullToEmpty(remarkPinyin);
    }

    public String getRemarkPinyinShort() {
        return remarkPinyinShort;
    }

    public void setRemarkPinyinShort(String remarkPinyinShort) {
        this.remarkPinyinShort = Strings.nullToEmpty(remarkPinyinShort);
    }

    /** Absent when the user has no description, or an empty one. */
    public Optional<String> getDescription() {
        return Optional.fromNullable(Strings.emptyToNull(description));
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The account was removed (deregistered) on the server ("rmv"). */
    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    /** The server's "ifdc" flag. */
    public boolean isIfdc() {
        return ifdc;
    }

    public void setIfdc(boolean ifdc) {
        this.ifdc = ifdc;
    }

    /** The server's "ehm" flag. */
    public boolean isEhm() {
        return ehm;
    }

    public void setEhm(boolean ehm) {
        this.ehm = ehm;
    }
}
