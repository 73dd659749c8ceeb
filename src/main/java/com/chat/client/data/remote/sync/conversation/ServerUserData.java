package com.chat.client.data.remote.sync.conversation;

import com.chat.client.model.user.Contact;
import com.im.client.model.user.NameInfo;

/**
 * A user's profile as the server sends it: id, account type, name with pinyin, portrait,
 * signature, username, description and the encrypted phone number.
 */
public class ServerUserData {
    private final long userId;
    private final Contact.ContactType userType;
    private final NameInfo name;
    private final String portrait;
    private final String signature;
    private final String username;
    private final String description;
    private final String mobileEncrypted;

    public ServerUserData(long userId, Contact.ContactType userType, NameInfo name, String portrait, String signature, String username, String description, String mobileEncrypted) {
        this.userId = userId;
        this.userType = userType;
        this.name = name;
        this.portrait = portrait;
        this.signature = signature;
        this.username = username;
        this.description = description;
        this.mobileEncrypted = mobileEncrypted;
    }

    public long getUserId() {
        return userId;
    }

    public Contact.ContactType getUserType() {
        return userType;
    }

    public NameInfo getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getSignature() {
        return signature;
    }

    public String getUsername() {
        return username;
    }

    public String getDescription() {
        return description;
    }

    public String getMobileEncrypted() {
        return mobileEncrypted;
    }
}
