package com.lanvevo.core.protocol.api.server.response.data.user;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.chat.client.model.user.LocalPathUtils;
import com.core.domain.model.bot.ChatEntry;
import com.google.common.collect.ImmutableList;

/**
 * A user's full profile, bots included.
 */
public class UserProfileData extends BaseMessage {

    /**
     * The profile: id, username, description, the name and remark with their pinyin (each may be
     * null), portrait, signature, the bot's welcome message, flags and commands.
     */
    public static final class Profile {
        private final long userId;
        private final String username;
        private final String description;
        private final LocalPathUtils name;
        private final LocalPathUtils remark;
        private final String portrait;
        private final String signature;
        private final String welcomeMessage;
        private final boolean im;
        private final boolean icrp;
        private final boolean icruc;
        private final String ihm;
        private final boolean ifb;
        private final ImmutableList<ChatEntry> commands;
        private final boolean ehm;

        public Profile(long userId, String username, String description, LocalPathUtils name, LocalPathUtils remark,
                       String portrait, String signature, String welcomeMessage, boolean im, boolean icrp,
                       boolean icruc, String ihm, boolean ifb, ImmutableList<ChatEntry> commands, boolean ehm) {
            this.userId = userId;
            this.username = username;
            this.description = description;
            this.name = name;
            this.remark = remark;
            this.portrait = portrait;
            this.signature = signature;
            this.welcomeMessage = welcomeMessage;
            this.im = im;
            this.icrp = icrp;
            this.icruc = icruc;
            this.ihm = ihm;
            this.ifb = ifb;
            this.commands = commands;
            this.ehm = ehm;
        }

        public long getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getDescription() {
            return description;
        }

        public LocalPathUtils getName() {
            return name;
        }

        public LocalPathUtils getRemark() {
            return remark;
        }

        public String getPortrait() {
            return portrait;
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

        public ImmutableList<ChatEntry> getCommands() {
            return commands;
        }

        public boolean isEhm() {
            return ehm;
        }
    }

    private Profile profile;

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }
}
