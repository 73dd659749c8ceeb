package com.d.a.m.a.b.b.a;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.domain.model.bot.ChatEntry;
import com.d.a.l.k.ContactName;
import com.google.common.collect.ImmutableList;

/**
 * The contacts a sync reply gives, each with its sequence number ("seq").
 */
public class ContactSyncResponse extends BaseMessage {

    /** A contact with its profile, remark, bot data, flags and sequence number. */
    public static final class SyncedContact {
        private final long userId;
        private final ContactName name;
        private final String userName;
        private final String portrait;
        private final String signature;
        private final String description;
        private final boolean bot;
        private final ContactName remark;
        private final String welcomeMessage;
        private final boolean im;
        private final boolean icrp;
        private final boolean icruc;
        private final String ihm;
        private final boolean ifb;
        private final boolean contact;
        private final boolean removed;
        private final ImmutableList<ChatEntry> commands;
        private final long seq;

        public SyncedContact(long userId, ContactName name, String userName, String portrait, String signature, String description, boolean bot, ContactName remark, String welcomeMessage, boolean im, boolean icrp, boolean icruc, String ihm, boolean ifb, boolean contact, boolean removed, ImmutableList<ChatEntry> commands, long seq) {
            this.userId = userId;
            this.name = name;
            this.userName = userName;
            this.portrait = portrait;
            this.signature = signature;
            this.description = description;
            this.bot = bot;
            this.remark = remark;
            this.welcomeMessage = welcomeMessage;
            this.im = im;
            this.icrp = icrp;
            this.icruc = icruc;
            this.ihm = ihm;
            this.ifb = ifb;
            this.contact = contact;
            this.removed = removed;
            this.commands = commands;
            this.seq = seq;
        }

        public long getUserId() {
            return userId;
        }

        public ContactName getName() {
            return name;
        }

        public String getUserName() {
            return userName;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getSignature() {
            return signature;
        }

        public String getDescription() {
            return description;
        }

        public boolean isBot() {
            return bot;
        }

        public ContactName getRemark() {
            return remark;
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

        public boolean isContact() {
            return contact;
        }

        public boolean isRemoved() {
            return removed;
        }

        public ImmutableList<ChatEntry> getCommands() {
            return commands;
        }

        public long getSeq() {
            return seq;
        }
    }
}
