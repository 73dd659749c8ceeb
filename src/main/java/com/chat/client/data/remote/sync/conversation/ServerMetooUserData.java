/*
 * Immutable user profile data keyed by an id held in BaseEntity. Optional text fields pass through
 * Strings.emptyToNull before Optional.fromNullable, so an empty string and null both read as
 * absent. Nickname, signature and user type come back exactly as stored. toString prints every
 * field.
 */
package com.chat.client.data.remote.sync.conversation;

import com.chat.client.model.user.Contact;
import com.chat.client.model.user.LocalPathUtils;
import com.chat.core.lib.data.entity.base.BaseEntity;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

public final class ServerMetooUserData extends BaseEntity {

    private final Contact.ContactType userType;
    private final LocalPathUtils nickname;
    private final String avatarUrlPrefix, signature, username, description;
    private final String mobileEncrypted;

    public ServerMetooUserData(final long id,
                               Contact.ContactType userType,
                               LocalPathUtils nickname,
                               String avatarUrlPrefix,
                               String signature,
                               String username,
                               final String description,
                               final String mobileEncrypted) {
        super(id);
        this.userType = userType;
        this.nickname = nickname;
        this.avatarUrlPrefix = avatarUrlPrefix;
        this.signature = signature;
        this.username = username;
        this.description = description;
        this.mobileEncrypted = mobileEncrypted;
    }

    /**
     * Example: "" and null both give Optional.absent(); a single space is not empty and stays
     * present as " ".
     */
    public Optional<String> getAvatarUrlPrefix() {
        return Optional.fromNullable(Strings.emptyToNull(avatarUrlPrefix));
    }

    public Optional<String> getDescription() {
        return Optional.fromNullable(Strings.emptyToNull(description));
    }

    public LocalPathUtils getNickname() {
        return nickname;
    }

    /**
     * Returned raw, unlike the Optional-wrapped text fields, so callers must handle null and empty
     * strings themselves.
     */
    public String getSignature() {
        return signature;
    }

    public Contact.ContactType getUserType() {
        return userType;
    }

    public Optional<String> getUsername() {
        return Optional.fromNullable(Strings.emptyToNull(username));
    }

    /**
     * Some labels in the output differ from the field names (avatarUrlExPfx, desc), so logs must
     * be searched by these labels; mobileEncrypted is printed as stored.
     */
    @Override
    public String toString() {
        return "ServerMetooUserData{" +
                "userType=" + userType +
                ", nickname=" + nickname +
                ", avatarUrlExPfx='" + avatarUrlPrefix + '\'' +
                ", signature='" + signature + '\'' +
                ", username='" + username + '\'' +
                ", desc='" + description + '\'' +
                ", mobileEncrypted='" + mobileEncrypted + '\'' +
                '}';
    }
}
