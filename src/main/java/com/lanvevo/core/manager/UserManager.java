package com.lanvevo.core.manager;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.chat.client.model.user.Contact;
import com.core.sdk.model.contact.UserRecord;
import com.core.sdk.service.UserProvider;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;
import com.lanvevo.app.net.api.client.model.query.user.TuidSigQuery;
import com.lanvevo.core.protocol.api.model.bean.user.contact.ContactApplyData;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.ContactFacade;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.data.cache.OrderManager;
import com.lanvevo.facade.protocol.model.contact.notify.event.friend.FriendRequestEvent;
import com.lanvevo.sdk.protocol.packet.server.push.event.contact.ContactRequestEvent;
import com.lanvevo.userinfo.OtherInfoRequest;
import com.platform.common.core.lib.result.ApiResult;
import com.sdk.app.logic.user.NameResult;

import yx.parrot.im.event.EventBus2;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Set;

/**
 * The users this client knows, read from the contact cache (OrderManager) that contacts are
 * saved into as they arrive from the server, plus the logged-in account's token and phone, which
 * it reads from the account.
 */
public final class UserManager implements UserProvider, com.platform.common.im.core.model.UserStore {

    private static final UserManager INSTANCE = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return AccountManager2.getInstance().getToken();
    }

    public boolean hasToken() {
        String token = getToken();
        return token != null && !token.isEmpty();
    }

    public long getUserId() {
        return AccountManager2.getInstance().getUserId();
    }

    public String getCurrentUserId() {
        return String.valueOf(getUserId());
    }

    public String getPhone() {
        return AccountManager2.getInstance().getPhone();
    }

    /** The first IPv4 address of this device that is not the loopback, or "" when there is none. */
    public String getIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interface can be read: no address
        }
        return "";
    }

    public boolean hasUser(long userId) {
        return getCache().hasContact(userId);
    }

    /** The cached contact, or a placeholder that holds only the id. */
    public Contact getContact(long userId) {
        return getCache().getContactOrPlaceholder(userId);
    }

    public Contact getUser(long userId) {
        return getContact(userId);
    }

    public Optional<Contact> findById(long userId) {
        return getCache().findContact(userId);
    }

    /** Placeholders hold nothing worth keeping and are not cached. */
    public void saveContact(Contact contact) {
        getCache().save(contact);
    }

    public ImmutableMap<Long, UserRecord> getUsers(Set<Long> userIds) {
        ImmutableMap.Builder<Long, UserRecord> builder = ImmutableMap.builder();
        for (Contact contact : getCache().getContacts(userIds).values()) {
            builder.put(contact.getId(), new UserRecord(contact));
        }
        return builder.build();
    }

    /** The name shown for a user: the remark when there is one, else the nickname; "" if unknown. */
    public String getUserName(long userId) {
        Optional<Contact> contact = findById(userId);
        return contact.isPresent() ? contact.get().getDisplayName() : "";
    }

    public String getName(long userId) {
        return getUserName(userId);
    }

    public String getNickname(long userId) {
        Optional<Contact> contact = findById(userId);
        return contact.isPresent() ? contact.get().getNickname() : "";
    }

    public NameResult getNameResult(long userId) {
        return new NameResult(getUserName(userId));
    }

    /** Fetches a user's profile by id and signature; the reply fills the contact cache. */
    public ApiResult fetchUserInfo(MessageListener listener, long userId, String signature) {
        return new OtherInfoRequest(listener, new TuidSigQuery(userId, signature)).dispatchResult();
    }

    public ApiResult fetchUser(MessageListener listener, long userId, String accessHash) {
        return fetchUserInfo(listener, userId, accessHash);
    }

    /**
     * Asks the server whether a user this client does not know yet may be reached. Search results
     * give the account type, not a signature, so the profile is asked for by id alone.
     */
    public ApiResult checkAccess(MessageListener listener, long userId, Contact.ContactType accountType) {
        return fetchUserInfo(listener, userId, "");
    }

    /** The server says the contacts changed: the cache is dropped and fills again from a new sync. */
    public void reloadContacts() {
        getCache().clear();
        com.lanvevo.facade.api.MessageSender.getInstance().sync(false);
    }

    /**
     * The friend requests changed (ICH type 6): the newest page is read again, the requests left
     * unanswered (status 0) are the contacts' new-friend count, and the contact screens are told.
     */
    public void reloadContactApplications() {
        ContactFacade.getInstance().loadApplyList(result -> {
            if (result.isSuccess()) {
                int pending = 0;
                for (ContactApplyData.ContactApplyInfo info : ((ContactApplyData) result).getApplyList()) {
                    pending += info.getStatus() == 0 ? 1 : 0;
                }
                ContactManager.getInstance().setNewFriendCount(pending);
                EventBus2.getInstance().dispatch(listener -> {
                    listener.onContactRequest(new ContactRequestEvent());
                    listener.onContactNotify(new FriendRequestEvent());
                });
            }
        }, 1);
    }

    private static OrderManager getCache() {
        return OrderManager.getInstance();
    }
}
