package com.lanvevo.facade.manager;

import com.chat.client.model.user.Contact;
import com.common.domain.entity.contact.PointDrawer;
import com.lanvevo.android.utils.PinyinConverter;
import com.lanvevo.app.model.contact.impl.OrderDetail;
import com.zenlavio.EmptyReading;
import com.im.client.model.user.AccountStatus;
import com.lanvevo.chat.account.AccountCore;
import com.lanvevo.chat.account.BotAccount;
import com.lanvevo.chat.account.GeneralAccount;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.data.cache.OrderManager;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.base.network.api.request.callback.RequestCallback;
import com.core.base.network.api.lookup.LookupKey;
import com.google.common.collect.ImmutableList;
import com.lanvevo.chat.roster.RosterEntry;
import com.lanvevo.facade.model.RosterMember;
import com.lanvevo.facade.model.RosterSummary;
import com.lanvevo.facade.model.roster.account.RosterAccount;
import com.lanvevo.facade.model.settings.contact.ContactItem;
import com.lanvevo.facade.protocol.api.client.outgoing.request.contact.DuidSource;
import com.lanvevo.facade.protocol.api.client.outgoing.request.contact.MemberRemark;
import com.lanvevo.facade.protocol.api.client.outgoing.request.contact.member.MemberTarget;
import com.lanvevo.facade.protocol.api.client.outgoing.request.friend.FriendInvite;
import com.lanvevo.facade.protocol.api.client.source.contact.ContactSourceDetail;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource;
import com.platform.common.core.lib.result.ApiResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The roster side of the contact facade: whether a user is among this user's contacts, answered
 * from the contact cache, and the phone-book roster this client holds (the entries, their phone
 * contacts and the accounts matched to them), empty until a roster is saved.
 */
public final class ContactManager2 {

    private static final ContactManager2 INSTANCE = new ContactManager2();

    private volatile List<RosterEntry> rosterEntries = Collections.emptyList();
    private volatile ImmutableList<ContactItem> phoneContacts = ImmutableList.of();
    private volatile ImmutableList<RosterAccount> accounts = ImmutableList.of();
    private volatile List<RosterSummary> rosters = Collections.emptyList();

    private ContactManager2() {
    }

    public static ContactManager2 getInstance() {
        return INSTANCE;
    }

    public boolean isContact(long userId) {
        return ContactManager.getInstance().isContact(userId);
    }

    public boolean isFriend(long userId) {
        return ContactManager.getInstance().isFriend(userId);
    }

    /**
     * The contact list as accounts: every cached contact that isContact counts,
     * bots included, with the name's pinyin for sorting and searching.
     */
    public List<AccountCore> getFriends() {
        List<AccountCore> friends = new ArrayList<>();
        for (Contact contact : OrderManager.getInstance().getAll()) {
            if (isContact(contact.getId())) {
                friends.add(toAccount(contact));
            }
        }
        return friends;
    }

    /** The accounts of those of the given users that are contacts. */
    public List<AccountCore> getFriends(List<Long> userIds) {
        List<AccountCore> friends = new ArrayList<>();
        for (Long userId : userIds) {
            if (isContact(userId)) {
                friends.add(toAccount(ContactManager.getInstance().getUser(userId)));
            }
        }
        return friends;
    }

    public List<Long> getFriendIds() {
        List<Long> ids = new ArrayList<>();
        for (AccountCore account : getFriends()) {
            ids.add(account.getId());
        }
        return ids;
    }

    private static AccountCore toAccount(Contact contact) {
        String name = contact.getDisplayName();
        PinyinConverter pinyin = PinyinConverter.getInstance();
        StringBuilder initials = new StringBuilder();
        for (String syllable : pinyin.getPinyinList(name)) {
            if (!syllable.isEmpty()) {
                initials.append(syllable.charAt(0));
            }
        }
        PointDrawer identity = new PointDrawer(name, pinyin.toPinyin(name), initials.toString());
        // The screens load the avatar from the account's display name and show the identity's name.
        if (contact.getType() == Contact.ContactType.BOT) {
            AccountCore bot = new BotAccount(contact.getId(), identity, contact.getAvatar(), contact.getUsername(), true);
            bot.setAvatar(contact.getAvatar());
            return bot;
        }
        // The linked account is the user's phone (unknown: the empty reading); the flag after it is
        // what the contact list shows as "online".
        AccountCore account = new GeneralAccount(contact.getId(), contact.getUsername(), identity,
                contact.getAvatar(), contact.getLastActiveTime(), AccountStatus.UNKNOWN,
                contact instanceof OrderDetail ? ((OrderDetail) contact).getReading() : EmptyReading.getInstance(), contact.isOnline(), true);
        account.setAvatar(contact.getAvatar());
        return account;
    }

    // The phone-book roster.

    public ImmutableList<RosterAccount> getAccounts() {
        return accounts;
    }

    /** Roster accounts carry no user id on this client, so none is found by one. */
    public RosterAccount getAccount(long userId) {
        return null;
    }

    public ImmutableList<RosterAccount> getEnabledAccounts() {
        return accounts;
    }

    public ImmutableList<ContactItem> getContacts() {
        return phoneContacts;
    }

    public List<RosterEntry> getRosterEntries() {
        return new ArrayList<>(rosterEntries);
    }

    /** The ids (as text) of the contacts whose user name is the key. */
    public List<String> listByKey(String key) {
        List<String> ids = new ArrayList<>();
        for (Contact contact : OrderManager.getInstance().getAll()) {
            if (key != null && key.equals(contact.getUsername())) {
                ids.add(String.valueOf(contact.getId()));
            }
        }
        return ids;
    }

    public boolean hasKey(String key) {
        return !listByKey(key).isEmpty();
    }

    /** The shown name of the user a jid (the user id as text) names; "" when it names none. */
    public String getDisplayName(String jid) {
        try {
            return ContactManager.getInstance().getDisplayName(Long.parseLong(jid.trim()));
        } catch (RuntimeException e) {
            return "";
        }
    }

    public Set<RosterMember> getMembers(LookupKey key) {
        return new HashSet<>();
    }

    public void saveRoster(List<RosterSummary> rosters) {
        this.rosters = new ArrayList<>(rosters);
    }

    public void sendRoster(RequestCallback channel, List<RosterSummary> rosters) {
        saveRoster(rosters);
        unsupported(channel);
    }

    // Roster requests: the server offers no endpoint for these (see commands.md), so each answers
    // its callback with a failure at once.

    public ApiResult sendContact(RequestCallback channel, long kind, ContactSource.SourceType sourceType,
                                 String sourceId, String sourceInfo) {
        return unsupported(channel);
    }

    public ApiResult sendContactDetail(RequestCallback channel, long kind, ContactSourceDetail.Kind sourceType,
                                       String sourceId) {
        return unsupported(channel);
    }

    public ApiResult sendMemberTarget(RequestCallback channel, MemberTarget request) {
        return unsupported(channel);
    }

    public ApiResult sendMemberRemark(RequestCallback channel, MemberRemark request) {
        return unsupported(channel);
    }

    public ApiResult sendDuid(RequestCallback channel, DuidSource duidSource) {
        return unsupported(channel);
    }

    public ApiResult sendCode(RequestCallback channel, int start) {
        return unsupported(channel);
    }

    public ApiResult sendGroupId(RequestCallback channel, long groupId) {
        return unsupported(channel);
    }

    public ApiResult sendKeyword(RequestCallback channel, String keyword) {
        return unsupported(channel);
    }

    public ApiResult sendRoom(RequestCallback channel, long start, String uid, boolean keyword) {
        return unsupported(channel);
    }

    public ApiResult sendFriendInvite(RequestCallback channel, FriendInvite invite) {
        return unsupported(channel);
    }

    private static ApiResult unsupported(RequestCallback channel) {
        ApiResult result = new ApiResult();
        BaseMessage reply = new BaseMessage();
        reply.setResultCode(-1);
        reply.setSession(result);
        if (channel != null) {
            channel.onMessage(reply);
        }
        return result;
    }
}
