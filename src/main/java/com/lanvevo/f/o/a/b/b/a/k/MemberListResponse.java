package com.lanvevo.f.o.a.b.b.a.k;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.d.a.l.k.ContactName;
import com.zenlavio.Reading;

/**
 * The members of a group as the member list reply gives them.
 */
public class MemberListResponse extends BaseMessage {

    /** A member with its profile only. */
    public static final class SimpleContact {
        private final long userId;
        private final ContactName name;
        private final String userName;
        private final String description;
        private final boolean bot;
        private final String portrait;
        private final String signature;
        private final boolean removed;

        public SimpleContact(long userId, ContactName name, String userName, String description, boolean bot, String portrait, String signature, boolean removed) {
            this.userId = userId;
            this.name = name;
            this.userName = userName;
            this.description = description;
            this.bot = bot;
            this.portrait = portrait;
            this.signature = signature;
            this.removed = removed;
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

        public String getDescription() {
            return description;
        }

        public boolean isBot() {
            return bot;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getSignature() {
            return signature;
        }

        public boolean isRemoved() {
            return removed;
        }
    }

    /** A member with whether it is a contact ("ic"), the remark and the phone number it is known by ("cc", "mid"). */
    public static final class MemberContact {
        private final long userId;
        private final ContactName name;
        private final String userName;
        private final String description;
        private final boolean bot;
        private final String portrait;
        private final String signature;
        private final boolean contact;
        private final ContactName remark;
        private final Reading memberId;
        private final boolean removed;

        public MemberContact(long userId, ContactName name, String userName, String description, boolean bot, String portrait, String signature, boolean contact, ContactName remark, Reading memberId, boolean removed) {
            this.userId = userId;
            this.name = name;
            this.userName = userName;
            this.description = description;
            this.bot = bot;
            this.portrait = portrait;
            this.signature = signature;
            this.contact = contact;
            this.remark = remark;
            this.memberId = memberId;
            this.removed = removed;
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

        public String getDescription() {
            return description;
        }

        public boolean isBot() {
            return bot;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getSignature() {
            return signature;
        }

        public boolean isContact() {
            return contact;
        }

        public ContactName getRemark() {
            return remark;
        }

        public Reading getMemberId() {
            return memberId;
        }

        public boolean isRemoved() {
            return removed;
        }
    }
}
