package com.lanvevo.facade.proto.model.search.result.response.contact;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.chat.client.model.user.Contact;
import com.common.domain.entity.contact.PointDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * The users a keyword search found ("search/user", one entry of "ul" each), in the order the
 * server sent them.
 */
public class SearchResultData extends BaseMessage {

    /** One user found by a search. */
    public static class ContactItem {
        private final long userId;
        private final Contact.ContactType type;
        private final PointDrawer identity;
        private final String avatar;
        private final String signature;
        private final String userName;
        private final String description;
        private final int searchType;

        public ContactItem(long userId, Contact.ContactType type, PointDrawer identity, String avatar,
                           String signature, String userName, String description, int searchType) {
            this.userId = userId;
            this.type = type;
            this.identity = identity;
            this.avatar = avatar;
            this.signature = signature;
            this.userName = userName;
            this.description = description;
            this.searchType = searchType;
        }

        public long getUserId() {
            return userId;
        }

        public long getId() {
            return userId;
        }

        public long getAccountId() {
            return userId;
        }

        public long getContactId() {
            return userId;
        }

        public Contact.ContactType getType() {
            return type;
        }

        public Contact.ContactType getUserType() {
            return type;
        }

        public Contact.ContactType getAccountType() {
            return type;
        }

        /** The user's name with its pinyin. */
        public PointDrawer getIdentity() {
            return identity;
        }

        public PointDrawer getProfile() {
            return identity;
        }

        public PointDrawer getUser() {
            return identity;
        }

        public PointDrawer getUserInfo() {
            return identity;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAvatarUrl() {
            return avatar;
        }

        public String getSignature() {
            return signature;
        }

        public String getUserName() {
            return userName;
        }

        public String getDescription() {
            return description;
        }

        /** How the search matched this user ("st"): by user name, user id or otherwise. */
        public int getSearchType() {
            return searchType;
        }
    }

    private List<ContactItem> items = new ArrayList<>();

    public List<ContactItem> getItems() {
        return items;
    }

    public List<ContactItem> getContacts() {
        return items;
    }

    public List<ContactItem> getContactItems() {
        return items;
    }

    public void setItems(List<ContactItem> items) {
        this.items = items == null ? new ArrayList<ContactItem>() : items;
    }
}
