package com.lanvevo.facade.manager;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.app.messaging.api.client.conversation.send.request.SendMessageRequest;
import com.core.app.model.group.ConversationInfo;
import com.core.base.network.api.request.callback.RequestCallback;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.app.message.remote.api.model.request.sync.ConversationDetail;
import com.lanvevo.chat.manager.ConversationManager;
import com.lanvevo.core.chat.user.account.UserAccount;
import com.lanvevo.facade.model.settings.contact.ContactItem;
import com.platform.common.core.lib.result.ApiResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The conversations of the current account as ConversationFacade serves them: a summary and a
 * detail per group, the group's contacts, the profiles met in them (with their verified flag),
 * which groups have unread messages, and the drafts. Unread state and the list of conversations
 * are read from ConversationManager's store; clearAll drops everything held here.
 */
public final class ConversationService {

    private static final ConversationService INSTANCE = new ConversationService();

    private final Map<Long, ConversationInfo> summaries = new HashMap<>();
    private final Map<Long, ConversationDetail> details = new HashMap<>();
    private final Map<Long, List<ContactItem>> contacts = new LinkedHashMap<>();
    private final Map<UserAccount, Boolean> profiles = new LinkedHashMap<>();
    private final Set<Long> conversations = new HashSet<>();
    private final Set<Long> unread = new HashSet<>();
    private final Set<String> drafts = new HashSet<>();

    private ConversationService() {
    }

    public static ConversationService getInstance() {
        return INSTANCE;
    }

    public synchronized Optional<ConversationInfo> getSummary(long groupId) {
        return Optional.fromNullable(summaries.get(groupId));
    }

    /** Each profile with whether it is verified, in the order they were met. */
    public synchronized Map<UserAccount, Boolean> getProfiles() {
        return new LinkedHashMap<>(profiles);
    }

    public synchronized ImmutableList<ContactItem> getContacts(long groupId) {
        List<ContactItem> items = contacts.get(groupId);
        return items == null ? ImmutableList.<ContactItem>of() : ImmutableList.copyOf(items);
    }

    public synchronized Optional<ConversationDetail> getDetail(long groupId) {
        return Optional.fromNullable(details.get(groupId));
    }

    public synchronized ImmutableList<ContactItem> getAllContacts() {
        List<ContactItem> all = new ArrayList<>();
        for (List<ContactItem> items : contacts.values()) {
            all.addAll(items);
        }
        return ImmutableList.copyOf(all);
    }

    public synchronized boolean hasUnread(long groupId) {
        return unread.contains(groupId);
    }

    /** Reloads the conversations and their unread state, then tells the callback. */
    public ApiResult load(RequestCallback channel) {
        refresh();
        ApiResult result = new ApiResult();
        if (channel != null) {
            BaseMessage reply = new BaseMessage();
            reply.setResultCode(0);
            channel.onMessage(reply);
        }
        return result;
    }

    public synchronized void clearDraft(String draft) {
        drafts.remove(draft);
    }

    public synchronized void clearAll() {
        summaries.clear();
        details.clear();
        contacts.clear();
        profiles.clear();
        conversations.clear();
        unread.clear();
        drafts.clear();
    }

    public void loadConversations() {
        Set<Long> ids = ConversationManager.getInstance().getSessionIds();
        synchronized (this) {
            conversations.clear();
            conversations.addAll(ids);
        }
    }

    public void loadUnreadCounts() {
        Set<Long> ids;
        synchronized (this) {
            ids = new HashSet<>(conversations);
        }
        Set<Long> withUnread = new HashSet<>();
        for (long id : ids) {
            if (ConversationManager.getInstance().getUnreadCount(id) > 0) {
                withUnread.add(id);
            }
        }
        synchronized (this) {
            unread.clear();
            unread.addAll(withUnread);
        }
    }

    public void refresh() {
        loadConversations();
        loadUnreadCounts();
    }

    public void sendMessage(long groupId, String text, int flag, SendMessageRequest.Extras extras) {
        TextMessageSender.getInstance().send(null, String.valueOf(groupId), text, flag);
    }

    public void sendMessage(long groupId, String text, SendMessageRequest.Extras extras) {
        sendMessage(groupId, text, 0, extras);
    }
}
