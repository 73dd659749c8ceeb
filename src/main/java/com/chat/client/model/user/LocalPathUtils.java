package com.chat.client.model.user;

import com.im.client.model.user.NameInfo;

/**
 * A display name as the server sends it: the text itself with its full and short pinyin, which
 * the contact list sorts and searches by ("unk"/"py"/"pys", or "rmk"/"rmkpy"/"rmkpys" for a
 * remark). It is the account name model the profiles use.
 */
public class LocalPathUtils extends NameInfo {

    private final String value;
    private final String pinyin;
    private final String shortPinyin;

    public LocalPathUtils(String value, String pinyin, String shortPinyin) {
        super(value, pinyin, shortPinyin);
        this.value = value == null ? "" : value;
        this.pinyin = pinyin == null ? "" : pinyin;
        this.shortPinyin = shortPinyin == null ? "" : shortPinyin;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getName() {
        return value;
    }

    public String getDisplayName() {
        return value;
    }

    @Override
    public String getNickname() {
        return value;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    @Override
    public String toString() {
        return value;
    }
}
