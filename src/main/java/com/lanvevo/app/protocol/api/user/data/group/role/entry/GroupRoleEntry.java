package com.lanvevo.app.protocol.api.user.data.group.role.entry;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.zenlavio.Reading;
import com.core.sdk.remote.proto.group.member.roster.item.entry.record.GeneralContactRecord;

/**
 * A general user in the owner's friend list, with the remark the owner gave, when there is one,
 * and the user's phone and signature line, when the entry names them.
 */
public final class GroupRoleEntry extends GeneralContactRecord {
    private final String avatar;
    private final Reading phone;
    private final String signature;

    public GroupRoleEntry(long userId, String name, String remark, String avatar) {
        this(userId, name, remark, avatar, null, null);
    }

    public GroupRoleEntry(long userId, String name, String remark, String avatar, Reading phone, String signature) {
        super(userId, name, Optional.fromNullable(Strings.emptyToNull(remark)));
        this.avatar = avatar;
        this.phone = phone;
        this.signature = signature;
    }

    /** The signature line, or null when the entry names none. */
    public String getSignature() {
        return signature;
    }

    /** The phone (country code and number), or null when the entry names none. */
    public Reading getPhone() {
        return phone;
    }

    public long getId() {
        return getUserId();
    }

    public String getAvatar() {
        return avatar;
    }
}
