package com.lanvevo.f.o.a.b.b.a.l;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.chat.client.model.user.Contact.ContactType;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * The users a search (by username, by QR code, or for unknown ids) found, in the order the
 * server listed them ("ul").
 */
public class UserSearchResult extends BaseMessage {

    /** One user found: id, username, nickname, portrait, signature and account type. */
    /** A found user as the contact syncer reads it. */
    public interface Item {
        long getId();

        ContactType getType();

        String getUserName();

        String getName();

        String getPortrait();

        String getSignature();
    }

    public static final class UserSearchItem implements Item {
        private final long userId;
        private final String userName;
        private final String name;
        private final String portrait;
        private final String signature;
        private final ContactType userType;

        public UserSearchItem(long userId, String userName, String name, String portrait, String signature,
                              ContactType userType) {
            this.userId = userId;
            this.userName = userName;
            this.name = name;
            this.portrait = portrait;
            this.signature = signature;
            this.userType = userType;
        }

        public long getUserId() {
            return userId;
        }

        @Override
        public long getId() {
            return userId;
        }

        @Override
        public ContactType getType() {
            return userType;
        }

        public String getUserName() {
            return userName;
        }

        public String getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getSignature() {
            return signature;
        }

        public ContactType getUserType() {
            return userType;
        }

        /** The remark this client gave the user when it is a known contact, else "". */
        public String getRemark() {
            com.google.common.base.Optional<com.chat.client.model.user.Contact> contact =
                    com.lanvevo.facade.api.ContactManager.getInstance().getContact(userId);
            return contact.isPresent() ? contact.get().getRemark() : "";
        }
    }

    private final Object query;
    private List<UserSearchItem> items = ImmutableList.of();

    public UserSearchResult() {
        this(null);
    }

    /** Keeps the query the search was sent with. */
    public UserSearchResult(Object query) {
        this.query = query;
    }

    public Object getQuery() {
        return query;
    }

    public List<UserSearchItem> getItems() {
        return items;
    }

    public void setResults(List<UserSearchItem> items) {
        this.items = items == null ? ImmutableList.<UserSearchItem>of() : items;
    }
}
