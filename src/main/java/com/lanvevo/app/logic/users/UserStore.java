package com.lanvevo.app.logic.users;

import com.chat.client.model.user.Contact;
import com.lanvevo.app.network.protocol.messages.model.inbound.sync.UserSync;
import com.platform.im.model.user.User;
import com.sdk.model.protocol.user.status.data.model.UserStatus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The users the long connection told about: their profiles from user syncs and their presence
 * from status pushes. A user not heard of yet reads as a placeholder that holds only its id.
 */
public final class UserStore {
    private static final UserStore INSTANCE = new UserStore();

    private final Map<Long, StoredUser> users = new ConcurrentHashMap<>();

    private UserStore() {
    }

    public static UserStore getInstance() {
        return INSTANCE;
    }

    public Contact getUser(long userId) {
        StoredUser user = users.get(userId);
        if (user == null) {
            user = new StoredUser(userId, Contact.ContactType.UNKNOWN);
            user.setPlaceholder(true);
        }
        return user;
    }

    public void onUserSync(UserSync sync) {
        for (UserSync.Entry entry : sync.getUsers()) {
            StoredUser user = new StoredUser(entry.getUserId(), Contact.ContactType.from(entry.getType()));
            StoredUser old = users.get(entry.getUserId());
            if (old != null) {
                user.setOnline(old.isOnline());
                user.setLastActiveTime(old.getLastActiveTime());
            }
            user.setNickname(entry.getNickname());
            user.setPortrait(entry.getPortrait());
            user.setSignature(entry.getSignature());
            user.setUsername(entry.getUsername());
            users.put(entry.getUserId(), user);
        }
    }

    public void onUserStatus(UserStatus status) {
        StoredUser user = users.get(status.getUserId());
        if (user == null) {
            user = new StoredUser(status.getUserId(), Contact.ContactType.UNKNOWN);
            user.setPlaceholder(true);
            users.put(status.getUserId(), user);
        }
        user.setOnline(status.isOnline());
        user.setLastActiveTime(status.getLastOnlineTime());
    }

    private static final class StoredUser extends User {
        private final ContactType type;

        StoredUser(long id, ContactType type) {
            super(id);
            this.type = type;
        }

        @Override
        public ContactType getType() {
            return type;
        }
    }
}
