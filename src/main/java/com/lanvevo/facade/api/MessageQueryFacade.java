package com.lanvevo.facade.api;

import com.core.base.network.api.lookup.LookupKey;
import com.core.base.network.api.request.callback.RequestCallback;
import com.platform.common.core.lib.result.ApiResult;
import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.manager.ContactManager2;
import com.lanvevo.facade.model.RosterMember;
import com.lanvevo.facade.model.RosterSummary;
import com.lanvevo.chat.roster.RosterEntry;
import com.lanvevo.facade.model.roster.account.RosterAccount;
import com.lanvevo.facade.model.settings.contact.ContactItem;
import com.lanvevo.facade.protocol.api.client.outgoing.request.contact.DuidSource;
import com.lanvevo.facade.protocol.api.client.outgoing.request.contact.MemberRemark;
import com.lanvevo.facade.protocol.api.client.outgoing.request.contact.member.MemberTarget;
import com.lanvevo.facade.protocol.api.client.outgoing.request.friend.FriendInvite;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource;
import com.lanvevo.facade.protocol.api.client.source.contact.ContactSourceDetail;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.lanvevo.chat.account.AccountCore;
import com.lanvevo.facade.protocol.message.body.bean.request.search.SearchRequest;
import com.lanvevo.facade.protocol.packet.contact.common.SearchDefinitions;

import java.util.List;
import java.util.Set;

/**
 * Singleton facade whose calls all forward to ContactManager2.
 */
public final class MessageQueryFacade {

    private static class Holder {
        private static final MessageQueryFacade instance = new MessageQueryFacade();
    }

    private MessageQueryFacade() {
    }

    private List<com.lanvevo.facade.model.PhoneContact> uploadedContacts = new java.util.ArrayList<>();

    public static MessageQueryFacade getInstance() {
        return Holder.instance;
    }

    /** The contact list as accounts, bots included; callers list them as chat targets. */
    public ImmutableList<AccountCore> getAccounts() {
        return getContacts();
    }

    /** The contact with this id as an account; null when the user is no contact. */
    public AccountCore getAccount(long userId) {
        List<AccountCore> accounts = getService().getFriends(java.util.Collections.singletonList(userId));
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    public boolean hasAccount(long userId) {
        return getService().isContact(userId);
    }

    /** The contact list as accounts. */
    public ImmutableList<AccountCore> getContacts() {
        return ImmutableList.copyOf(getService().getFriends());
    }

    public List<AccountCore> getContactList() {
        return getService().getFriends();
    }

    public boolean isContact(long userId) {
        return getService().isContact(userId);
    }

    public List<RosterEntry> getRosterEntries() {
        return getService().getRosterEntries();
    }

    /**
     * Passes the key's toString form to the service. A null key throws NullPointerException here.
     */
    public List<String> listByKey(LookupKey key) {
        return getService().listByKey(key.toString());
    }

    public boolean hasKey(String key) {
        return getService().hasKey(key);
    }

    public String getDisplayName(String jid) {
        return getService().getDisplayName(jid);
    }

    public ImmutableList<RosterAccount> getEnabledAccounts() {
        return getService().getEnabledAccounts();
    }

    public ApiResult sendContact(RequestCallback channel,
                                 long kind,
                                 ContactSource.SourceType sourceType,
                                 String sourceId,
                                 String sourceInfo) {
        return getService().sendContact(channel, kind, sourceType, sourceId, sourceInfo);
    }

    public ApiResult sendContactDetail(RequestCallback channel,
                                       long kind,
                                       ContactSourceDetail.Kind sourceType,
                                       String sourceId) {
        return getService().sendContactDetail(channel, kind, sourceType, sourceId);
    }

    public ApiResult sendMemberTarget(RequestCallback channel, MemberTarget request) {
        return getService().sendMemberTarget(channel, request);
    }

    /**
     * Still forwards like the other senders. Only the annotation marks it as deprecated.
     */
    @Deprecated
    public ApiResult sendMemberRemark(RequestCallback channel, MemberRemark request) {
        return getService().sendMemberRemark(channel, request);
    }

    public ApiResult sendDuid(RequestCallback channel, DuidSource duidSource) {
        return getService().sendDuid(channel, duidSource);
    }

    public ApiResult sendCode(RequestCallback channel, int start) {
        return getService().sendCode(channel, start);
    }

    public ApiResult sendGroupId(RequestCallback channel, long groupId) {
        return getService().sendGroupId(channel, groupId);
    }

    public ApiResult sendKeyword(RequestCallback channel, String keyword) {
        return getService().sendKeyword(channel, keyword);
    }

    /**
     * The keyword parameter is a boolean here, unlike the String keyword taken by sendKeyword.
     */
    public ApiResult sendRoom(RequestCallback channel, long start, String uid, boolean keyword) {
        return getService().sendRoom(channel, start, uid, keyword);
    }

    public Set<RosterMember> getMembers(LookupKey key) {
        return getService().getMembers(key);
    }

    /**
     * saveRoster takes no callback and returns nothing, while sendRoster takes a callback for the
     * same list.
     */
    public void saveRoster(List<RosterSummary> rosters) {
        getService().saveRoster(rosters);
    }

    public void sendRoster(RequestCallback channel, List<RosterSummary> rosters) {
        getService().sendRoster(channel, rosters);
    }

    public ApiResult sendFriendInvite(RequestCallback channel, FriendInvite invite) {
        return getService().sendFriendInvite(channel, invite);
    }

    /** The contact list as accounts, for the contact screens. */
    public List<AccountCore> getFriends() {
        return getService().getFriends();
    }

    /**
     * The server offers no contact-upload endpoint (commands.md), so the phone book read last is
     * only kept here.
     */
    public void uploadContacts(List<com.lanvevo.facade.model.PhoneContact> contacts) {
        uploadedContacts = new java.util.ArrayList<>(contacts);
    }

    /** Keeps the phone rows of the address book read last; an empty list clears them. */
    public void updateContacts(List<? extends com.chat.client.model.user.Contact> contacts) {
        List<com.lanvevo.facade.model.PhoneContact> phoneContacts = new java.util.ArrayList<>();
        for (com.chat.client.model.user.Contact contact : contacts) {
            if (contact instanceof com.lanvevo.facade.model.PhoneContact) {
                phoneContacts.add((com.lanvevo.facade.model.PhoneContact) contact);
            }
        }
        uploadContacts(phoneContacts);
    }

    /** Sends a contact application to a user ("yxct/app"); result code 30: already contacts. */
    public ApiResult sendContactApply(MessageListener listener, long userId, ContactSource.SourceType source,
                                      String message, String remark) {
        return new com.lanvevo.core.network.api.http.request.search.ContactApplyRequest(listener,
                new com.lanvevo.sdk.service.api.protocol.message.request.friend.MemberUpdate(userId, source, message, remark))
                .createRequest();
    }

    /**
     * Gives the user a remark. With toServer the server keeps it ("yxct/rmk"); without, only this
     * client does, and the listener hears success at once.
     */
    public ApiResult updateContactName(MessageListener listener, long userId, String name, boolean toServer) {
        if (toServer) {
            return new com.lanvevo.core.network.api.http.request.search.ContactRemarkRequest(listener,
                    new com.lanvevo.sdk.service.api.protocol.message.request.friend.FriendRemark(userId, name))
                    .createRequest();
        }
        ContactManager.getInstance().getUser(userId).setRemark(name);
        com.app.messenger.core.sdk.service.message.payload.model.BaseMessage done =
                new com.app.messenger.core.sdk.service.message.payload.model.BaseMessage();
        done.setResultCode(0);
        listener.onMessage(done);
        return null;
    }

    /**
     * Switches a bot from the bot plaza: an open bot is closed (its messages off), a closed one
     * opened; then the bot list's listeners hear the change.
     */
    public void sendRequest(MessageListener listener,
                            com.lanvevo.facade.protocol.packet.body.session.request.bot.OpenBotRequest request) {
        long botId = request.getUserId();
        boolean open = yx.parrot.im.bot.BotManager.getInstance().isBotOpen(botId);
        MessageListener done = result -> {
            if (result.isSuccess()) {
                yx.parrot.im.bot.BotManager.getInstance().setBotOpen(botId, !open);
            }
            listener.onMessage(result);
            if (result.isSuccess()) {
                ConversationFacade.getInstance().notifyBotsChanged();
            }
        };
        if (open) {
            BlacklistManager.getInstance().setNotificationOff(done,
                    new com.lanvevo.facade.protocol.data.request.api.request.bot.DisableBotRequest(botId));
        } else {
            BlacklistManager.getInstance().setNotificationOn(done,
                    new com.lanvevo.facade.protocol.data.request.api.request.bot.EnableBotRequest(botId));
        }
    }

    /**
     * The address-book entries (as read last) that hold this phone number; a number stored without
     * its country code matches too.
     */
    public List<com.lanvevo.facade.model.PhoneContact> getCommonGroups(com.zenlavio.Reading phone) {
        List<com.lanvevo.facade.model.PhoneContact> found = new java.util.ArrayList<>();
        String number = String.valueOf(phone.getDuration());
        String full = phone.getCount() + number;
        for (com.lanvevo.facade.model.PhoneContact contact : uploadedContacts) {
            String digits = String.valueOf(contact.getPhoneNumber()).replaceAll("[^0-9]", "");
            if (digits.equals(number) || digits.equals(full) || digits.equals("00" + full)) {
                found.add(contact);
            }
        }
        return found;
    }

    /** Whether the phone number is in the address book read last (with or without its country code). */
    public boolean isPhoneContact(String phone) {
        String number = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        if (number.isEmpty()) {
            return false;
        }
        for (com.lanvevo.facade.model.PhoneContact contact : uploadedContacts) {
            String digits = String.valueOf(contact.getPhoneNumber()).replaceAll("[^0-9]", "");
            if (!digits.isEmpty() && (digits.equals(number) || differsByCountryCode(digits, number)
                    || differsByCountryCode(number, digits))) {
                return true;
            }
        }
        return false;
    }

    /** Whether longer is shorter with a country code (up to 3 digits after "00", else 1 to 3) in front. */
    private static boolean differsByCountryCode(String longer, String shorter) {
        if (!longer.endsWith(shorter)) {
            return false;
        }
        String prefix = longer.substring(0, longer.length() - shorter.length());
        if (prefix.startsWith("00")) {
            prefix = prefix.substring(2);
        }
        return !longer.equals(shorter) && prefix.length() <= 3;
    }

    /** Asks the user of a shared card to become a contact ("yxct/app"), naming the card as the source. */
    public ApiResult sendAddFriendRequest(MessageListener listener,
                                          com.lanvevo.facade.net.request.user.friend.add.model.param.AddFriendRequest request) {
        return sendContactApply(listener, request.getUserId(), ContactSource.SourceType.NAME_CARD, "", "");
    }

    public List<Long> getContactIds() {
        return getService().getFriendIds();
    }

    /** Ids of the groups this user is in. */
    public List<Long> getGroupIds() {
        List<Long> ids = new java.util.ArrayList<>();
        for (com.lanvevo.chat.state.ChatStateRecord group : GroupManager.getInstance().getGroups()) {
            ids.add(group.getGroupId());
        }
        return ids;
    }

    public boolean isFriend(long userId) {
        return getService().isFriend(userId);
    }

    public boolean containsUser(long userId) {
        return getService().isContact(userId);
    }

    public List<RosterEntry> getPhoneContacts() {
        return getRosterEntries();
    }

    /** Whether groupId is a group this user is in, or, in a personal chat, a friend. */
    public boolean isGroupMember(long groupId) {
        return GroupManager.getInstance().isMember(groupId) || isFriend(groupId);
    }

    /** Answers a contact application ("yxct/aore"): only AGREE accepts it, anything else declines. */
    public ApiResult handleContactApply(MessageListener listener, long applyId,
                                        com.lanvevo.framework.protocol.model.entity.base.contact.ContactApplyOperation.Action action,
                                        String remark) {
        com.lanvevo.core.network.api.http.data.outbound.search.ResultSource.Result result =
                action == com.lanvevo.framework.protocol.model.entity.base.contact.ContactApplyOperation.Action.AGREE
                        ? com.lanvevo.core.network.api.http.data.outbound.search.ResultSource.Result.ACCEPT
                        : com.lanvevo.core.network.api.http.data.outbound.search.ResultSource.Result.DECLINE;
        return new com.lanvevo.core.network.api.http.request.search.YxctAoreRequest(listener,
                new com.lanvevo.core.network.api.http.data.outbound.search.ResultSource(applyId, result, remark))
                .createRequest();
    }

    /** Looks users up by the exact keyword (user name or id) on the server. */
    public ApiResult search(MessageListener listener, String keyword) {
        return ContactManager.getInstance().search(listener,
                new SearchRequest(SearchDefinitions.Request.Body.SearchType.EXACT_SEARCH, keyword));
    }

    /**
     * Asks whether the user may be invited into a group: the server's check that the user has not
     * blocked this one ("yxuser/chebeblc"). The listener gets 1 when the server agrees, 0 when it
     * refuses (code 1), and any other failure as it came.
     */
    public ApiResult submitRequest(MessageListener listener,
                                   com.lanvevo.facade.protocol.im.request.client.contact.setting.CheckInviteRequest request) {
        return ContactManager.getInstance().checkContact(result -> {
            com.app.messenger.core.sdk.service.message.payload.model.BaseMessage reply =
                    new com.app.messenger.core.sdk.service.message.payload.model.BaseMessage();
            reply.setResultCode(result.isSuccess() ? 1 : result.getResultCode() == 1 ? 0 : result.getResultCode());
            listener.onMessage(reply);
        }, request.getUserId());
    }

    private ContactManager2 getService() {
        return ContactManager2.getInstance();
    }

}
