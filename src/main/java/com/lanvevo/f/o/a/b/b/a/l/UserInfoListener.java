package com.lanvevo.f.o.a.b.b.a.l;

import com.core.domain.model.contact.FriendType;
import com.im.client.model.user.NameInfo;

/**
 * Receives one user's information, shaped by the user's account type.
 */
public interface UserInfoListener {

    void setUserInfo(UserInfo userInfo);

    /** What every kind of user has: its id. */
    abstract class UserInfo {
        private final long id;

        UserInfo(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }
    }

    /** A user whose account type is not known. */
    final class DefaultUserInfo extends UserInfo {

        public DefaultUserInfo(long id) {
            super(id);
        }
    }

    /** A person or an official account: name, portrait, presence, relation, username, description. */
    class GeneralUserInfo extends UserInfo {
        private final NameInfo name;
        private final String portrait;
        private final boolean online;
        private final long lastActiveTime;
        private final FriendType friendType;
        private final String username;
        private final String description;

        public GeneralUserInfo(long id, NameInfo name, String portrait, boolean online, long lastActiveTime,
                               FriendType friendType, String username, String description) {
            super(id);
            this.name = name;
            this.portrait = portrait;
            this.online = online;
            this.lastActiveTime = lastActiveTime;
            this.friendType = friendType;
            this.username = username;
            this.description = description;
        }

        public NameInfo getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }

        public boolean isOnline() {
            return online;
        }

        public long getLastActiveTime() {
            return lastActiveTime;
        }

        public FriendType getFriendType() {
            return friendType;
        }

        public String getUsername() {
            return username;
        }

        public String getDescription() {
            return description;
        }
    }

    /** An official account. */
    final class OfficialUserInfo extends GeneralUserInfo {

        public OfficialUserInfo(long id, NameInfo name, String portrait, boolean online, long lastActiveTime,
                                FriendType friendType, String username, String description) {
            super(id, name, portrait, online, lastActiveTime, friendType, username, description);
        }
    }

    /** A bot: name, portrait, username, description, signature, welcome message and bot flags. */
    final class BotUserInfo extends UserInfo {
        private final NameInfo name;
        private final String portrait;
        private final String username;
        private final String description;
        private final String signature;
        private final String welcomeMessage;
        private final boolean im;
        private final boolean icrp;
        private final boolean icruc;
        private final String ihm;
        private final boolean ifb;

        public BotUserInfo(long id, NameInfo name, String portrait, String username, String description,
                           String signature, String welcomeMessage, boolean im, boolean icrp, boolean icruc,
                           String ihm, boolean ifb) {
            super(id);
            this.name = name;
            this.portrait = portrait;
            this.username = username;
            this.description = description;
            this.signature = signature;
            this.welcomeMessage = welcomeMessage;
            this.im = im;
            this.icrp = icrp;
            this.icruc = icruc;
            this.ihm = ihm;
            this.ifb = ifb;
        }

        public NameInfo getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getUsername() {
            return username;
        }

        public String getDescription() {
            return description;
        }

        public String getSignature() {
            return signature;
        }

        public String getWelcomeMessage() {
            return welcomeMessage;
        }

        public boolean isIm() {
            return im;
        }

        public boolean isIcrp() {
            return icrp;
        }

        public boolean isIcruc() {
            return icruc;
        }

        public String getIhm() {
            return ihm;
        }

        public boolean isIfb() {
            return ifb;
        }
    }
}
