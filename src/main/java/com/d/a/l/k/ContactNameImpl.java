package com.d.a.l.k;

import com.chat.client.model.user.LocalPathUtils;

/**
 * The plain value behind {@link ContactName}: a display name with its full and short pinyin.
 */
public class ContactNameImpl extends LocalPathUtils implements ContactName {

    public ContactNameImpl(String name, String pinyin, String pinyinShort) {
        super(name, pinyin, pinyinShort);
    }

    @Override
    public String getName() {
        return getValue();
    }

    /** The short pinyin (initials) of the name. */
    @Override
    public String getAlias() {
        return getShortPinyin();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContactNameImpl)) {
            return false;
        }
        ContactNameImpl other = (ContactNameImpl) o;
        return getValue().equals(other.getValue()) && getPinyin().equals(other.getPinyin())
                && getShortPinyin().equals(other.getShortPinyin());
    }

    @Override
    public int hashCode() {
        return (getValue().hashCode() * 31 + getPinyin().hashCode()) * 31 + getShortPinyin().hashCode();
    }
}
