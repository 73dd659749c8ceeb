package com.d.a.l.b.c.a.card;

import com.d.a.l.b.c.a.type.CardType;
import parrot.im.utils.StringUtils;

/**
 * 个人名片抽象类
 */
public abstract class UserCard implements ChatCard {
    /**
     * 名片 id
     */
    private final long rowId;
    /**
     * 账号名
     */
    private final String accountName;
    /**
     * 真实姓名
     */
    private final String fullName;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 备注
     */
    private String remark;
    /**
     * 别名
     */
    private String alias;

    /**
     * Nickname, remark and alias start as null and are filled only through the setters.
     */
    protected UserCard(long rowId, String accountName, String fullName) {
        this.rowId = rowId;
        this.accountName = accountName;
        this.fullName = fullName;
    }

    /**
     * 获取真实姓名
     *
     * @return String
     */
    public final String getFullName() {
        return fullName;
    }

    @Override
    public final CardType getCardKind() {
        return CardType.USER_CARD;
    }

    /**
     * 获取昵称，可能为空字符串
     *
     * @return String
     */
    public String getNickname() {
        return nickname;
    }

    @Override
    public final ContentType getType() {
        return ContentType.PERSONAL_CARD;
    }

    /**
     * 有昵称时显示昵称，否则有备注时显示备注，
     * 都未设置时显示账号名。
     *
     * @return String
     */
    public final String getDisplayName() {
        // Remark wins only if the nickname is unset, and the account name only if both are.
        // Example: nickname null, remark "Boss" gives "Boss".
        return hasNickname() ? getNickname()
                : hasRemark() ? getRemark()
                : getAccountName();
    }

    /**
     * 获取账号名
     *
     * @return String
     */
    public final String getAccountName() {
        return accountName;
    }

    /**
     * 获取备注，可能为空字符串
     *
     * @return String
     */
    public final String getRemark() {
        return remark;
    }

    /**
     * 获取该名片的行 id
     *
     * @return long
     */
    public final long getRowId() {
        return rowId;
    }

    /** The user the card shows, whose id the card carries as its row id. */
    public final long getTargetId() {
        return rowId;
    }

    /** The card user's avatar URL: the third constructor value, where ShareCard hands it on. */
    public final String getAvatar() {
        return fullName;
    }

    /** The card's signature line: the string that UserCardCodec reads back into the alias. */
    public final String getSignature() {
        return alias;
    }

    /**
     * 获取别名
     *
     * @return String
     */
    public final String getAlias() {
        // Alias never takes part in getDisplayName.
        return alias;
    }

    /**
     * 是否未知消息类型
     *
     * @return boolean
     */
    @Override
    public final boolean isNull() {
        return false;
    }

    /**
     * Unlike the final id, account and full name, these three can change later, which changes
     * getDisplayName.
     */
    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    private final boolean hasNickname() {
        // Anything StringUtils.isEmpty counts as empty makes the next choice win.
        return !StringUtils.isEmpty(getNickname());
    }

    private final boolean hasRemark() {
        return !StringUtils.isEmpty(getRemark());
    }

}
