package com.lanvevo.app.model.contact.impl;

import com.core.domain.model.contact.FriendType;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource;
import com.google.common.base.Strings;
import com.platform.im.model.user.User;
import com.shared.backend.client.api.model.PhoneNumber;
import com.zenlavio.EmptyReading;
import com.zenlavio.Reading;

/**
 * An ordinary (GENERAL) user: besides the common user fields it keeps the name the user has in
 * the phone's address book, the phone number (a reading of country code and mobile number) and
 * whether the user is a friend.
 */
public class OrderDetail extends User {

    private String contactName = "";
    private String contactNamePinyin = "";
    private String contactNameAlias = "";
    private Reading reading = EmptyReading.getInstance();
    private FriendType friendType;
    /** Where this user, not yet a friend, was met: a stranger unless a search or card says otherwise. */
    private ContactSource.SourceType applySource = ContactSource.SourceType.STRANGER;

    public OrderDetail(long id) {
        super(id);
    }

    @Override
    public ContactType getType() {
        return ContactType.GENERAL;
    }

    public boolean hasNickname() {
        return !Strings.isNullOrEmpty(getNickname());
    }

    public boolean hasPinyin() {
        return !getPinyin().isEmpty();
    }

    public boolean hasPinyinShort() {
        return !getPinyinShort().isEmpty();
    }

    public boolean hasPortrait() {
        return !Strings.isNullOrEmpty(getPortrait());
    }

    public String getAvatar() {
        return getPortrait();
    }

    public boolean hasSignature() {
        return !Strings.isNullOrEmpty(getSignature());
    }

    public boolean hasRemark() {
        return !Strings.isNullOrEmpty(getRemark());
    }

    public boolean hasRemarkPinyin() {
        return !getRemarkPinyin().isEmpty();
    }

    public boolean hasRemarkPinyinShort() {
        return !getRemarkPinyinShort().isEmpty();
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = Strings.nullToEmpty(contactName);
    }

    public boolean hasContactName() {
        return !contactName.isEmpty();
    }

    public String getContactNamePinyin() {
        return contactNamePinyin;
    }

    public void setContactNamePinyin(String contactNamePinyin) {
        this.contactNamePinyin = Strings.nullToEmpty(contactNamePinyin);
    }

    public boolean hasContactNamePinyin() {
        return !contactNamePinyin.isEmpty();
    }

    public String getContactNameAlias() {
        return contactNameAlias;
    }

    public void setContactNameAlias(String contactNameAlias) {
        this.contactNameAlias = Strings.nullToEmpty(contactNameAlias);
    }

    public boolean hasContactNameAlias() {
        return !contactNameAlias.isEmpty();
    }

    /** The phone number as a reading: the count is the country code, the duration the number. */
    public Reading getReading() {
        return reading;
    }

    public void setReading(Reading reading) {
        this.reading = reading == null ? EmptyReading.getInstance() : reading;
    }

    public boolean hasReading() {
        return !reading.isNull();
    }

    public PhoneNumber getPhone() {
        return new PhoneNumber(reading.getCount(), reading.getDuration());
    }

    public ContactSource.SourceType getApplySource() {
        return applySource;
    }

    public FriendType getFriendType() {
        return friendType;
    }

    public void setFriendType(FriendType friendType) {
        this.friendType = friendType;
    }

    public boolean hasFriendType() {
        return friendType != null;
    }

    public boolean isFriend() {
        return friendType == FriendType.FRIEND;
    }

    /** What identifies the user on a shared contact card: the user id. */
    public long getUserKey() {
        return getId();
    }
}
