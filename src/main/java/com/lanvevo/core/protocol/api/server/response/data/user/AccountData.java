package com.lanvevo.core.protocol.api.server.response.data.user;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.chat.client.model.user.Contact;
import com.d.a.l.k.ContactName;

/**
 * One user's account as a lookup returns it.
 */
public class AccountData extends BaseMessage {

    /** The user: id, account type, name, portrait, signature, username and description. */
    public static final class Account {
        private final long userId;
        private final Contact.ContactType type;
        private final ContactName name;
        private final String portrait;
        private final String signature;
        private final String username;
        private final String description;

        public Account(long userId, Contact.ContactType type, ContactName name, String portrait, String signature,
                       String username, String description) {
            this.userId = userId;
            this.type = type;
            this.name = name;
            this.portrait = portrait;
            this.signature = signature;
            this.username = username;
            this.description = description;
        }

        public long getUserId() {
            return userId;
        }

        public Contact.ContactType getType() {
            return type;
        }

        public ContactName getName() {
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
    }

    private Account account;

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }
}
