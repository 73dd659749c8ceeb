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

    public ImmutableList<RosterAccount> getAccounts() {
        return getService().getAccounts();
    }

    public RosterAccount getAccount(long userId) {
        return getService().getAccount(userId);
    }

    public ImmutableList<ContactItem> getContacts() {
        return getService().getContacts();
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

    public boolean isGroupMember(long groupId) {
        return GroupManager.getInstance().isMember(groupId);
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

    private ContactManager2 getService() {
        return ContactManager2.getInstance();
    }

}
