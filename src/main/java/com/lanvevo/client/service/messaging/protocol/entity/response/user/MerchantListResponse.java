package com.lanvevo.client.service.messaging.protocol.entity.response.user;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.common.domain.entity.contact.PointDrawer;
import com.core.domain.model.bot.ChatEntry;
import com.google.common.collect.ImmutableList;

/**
 * The merchant (public bot) accounts a reply lists ("pbl"), in the order it gives them.
 */
public class MerchantListResponse extends BaseMessage {
    private ImmutableList<Merchant> merchants = ImmutableList.of();

    public void setMerchants(ImmutableList<Merchant> merchants) {
        this.merchants = merchants;
    }

    public ImmutableList<Merchant> getMerchants() {
        return merchants;
    }

    /**
     * One merchant: its user id and names, its profile texts, its bot flags and the commands it
     * offers. The contact and remark names may be null.
     */
    public static class Merchant {
        private final long uid;
        private final String username;
        private final String description;
        private final PointDrawer contact;
        private final PointDrawer remark;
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

        public Merchant(long uid, String username, String description, PointDrawer contact,
                        PointDrawer remark, String portrait, String signature, String welcomeMessage,
                        boolean im, boolean icrp, boolean icruc, String ihm, boolean ifb,
                        ImmutableList<ChatEntry> commands, boolean ehm) {
            this.uid = uid;
            this.username = username;
            this.description = description;
            this.contact = contact;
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

        public long getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        /** The bot's name: its nickname, else its username. */
        public String getNickname() {
            return contact != null ? contact.getName() : username;
        }

        public String getDescription() {
            return description;
        }

        public String getPortrait() {
            return portrait;
        }

        /** What the bot says first in a chat that holds no messages yet. */
        public String getWelcomeMessage() {
            return welcomeMessage;
        }
    }
}
