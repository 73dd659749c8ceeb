/*
 * Runs keyword searches over contacts, groups and conversations for an IM client, and merges local
 * and remote results. The two remote searches (contact and fuzzy) each keep one cancellable
 * request handle, so a new search replaces the previous one of the same kind. The load methods
 * build search items on an io thread and deliver them on the Android main thread; fillAll does the
 * same work synchronously into caller-supplied lists. Match methods then filter those lists
 * against a keyword, the exclude methods remove entries already shown in another section, and the
 * persist methods hand lists to ContactSorter.
 */
package yx.parrot.im.contact.search;

import android.app.Activity;
import android.text.TextUtils;

import com.im.client.model.chat.record.ChatRecord;
import com.core.client.chat.data.session.type.ConversationType;
import com.kit.core.model.message.info.MessageInfo;
import com.chat.client.model.user.Contact.ContactType;
import com.zenlavio.Reading;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.lanvevo.chat.account.AccountCore;
import com.lanvevo.chat.account.GeneralAccount;
import com.lanvevo.chat.manager.ChatManager;
import com.lanvevo.chat.manager.ConversationManager;
import com.lanvevo.chat.manager.SecuredChatStore;
import com.lanvevo.chat.model.message.GroupMessage;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.lanvevo.chat.state.ChatStateRecord;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.facade.model.ChatSnapshot;
import com.lanvevo.facade.proto.model.search.result.response.contact.SearchResultData.ContactItem;
import com.lanvevo.facade.protocol.message.body.bean.request.search.SearchRequest;
import com.lanvevo.facade.protocol.packet.contact.common.SearchDefinitions;
import com.lanvevo.facade.api.AppStateService;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.api.GroupChatService;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.android.utils.PinyinConverter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import parrot.im.contact.ContactSorter;
import yx.parrot.im.contact.search.result.ConversationItem;
import yx.parrot.im.contact.search.result.FriendItem;
import yx.parrot.im.contact.search.result.GroupItem;
import yx.parrot.im.contact.search.result.OtherItem;
import yx.parrot.im.contact.search.result.SearchItem;
import yx.parrot.im.group.GroupMemberHelper;
import yx.parrot.im.group.adapter.MemberGroup;
import yx.parrot.im.group.model.GroupMember;
import yx.parrot.im.http.ChatApi;
import app.parrot.im.message.Conversation;
import parrot.im.utils.ResponseToasts;

public class ContactSearchManager {
    /**
     * Pending remote request for startContactSearch; present only between issuing a search and its
     * callback, so a newer search can cancel it.
     */
    private Optional<ApiResult> contactSearchHandle = Optional.absent();
    private Optional<ApiResult> fuzzySearchHandle = Optional.absent();

    /**
     * Set by classifyMatch: NICKNAME covers nickname and username hits, ID an exact account-id
     * hit, and USERNAME a remark hit; UNKNOW means no match and is filtered out by callers.
     */
    public enum MatchType {
        UNKNOW,
        ID,
        USERNAME,
        NICKNAME
    }

    /**
     * Reports the outcome of checkContactAccess; error is an empty string on success.
     */
    public interface ResultCallback2 {
        void onResult(boolean result, String error);
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization guarantees it is created once.
     */
    private static class SingletonHolder {
        private static final ContactSearchManager INSTANCE = new ContactSearchManager();
    }

    public static ContactSearchManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Cancels any search still in flight, then starts a new query; the callback clears the handle
     * before forwarding the result, and the returned handle lets the caller cancel too.
     */
    public Optional<ApiResult> startContactSearch(String keyword, final MessageListener listener) {
        if(contactSearchHandle.isPresent()) {
            contactSearchHandle.get().cancel();
        }

        contactSearchHandle = Optional.of(MessageQueryFacade.getInstance().search(result -> {
            contactSearchHandle = Optional.absent();
            listener.onMessage(result);
        }, keyword));
        return contactSearchHandle;
    }

    /**
     * Same cancel-then-start pattern as startContactSearch, but sends a FUZZY_SEARCH request
     * through ContactManager and keeps its own handle, so both kinds of search can be pending at
     * once.
     */
    public Optional<ApiResult> startFuzzySearch(String keyword, final MessageListener listener) {
        if(fuzzySearchHandle.isPresent()) {
            fuzzySearchHandle.get().cancel();
        }

        fuzzySearchHandle = Optional.of(ContactManager.getInstance().search(result -> {
            fuzzySearchHandle = Optional.absent();
            listener.onMessage(result);
        }, new SearchRequest(SearchDefinitions.Request.Body.SearchType.FUZZY_SEARCH, keyword)));
        return fuzzySearchHandle;
    }

    /**
     * Prefers the ChatApi contact list and falls back to MessageQueryFacade friends only when that
     * list is empty; the lookup runs on Schedulers.io and the action is invoked on the main
     * thread.
     */
    public void loadContacts(Action1<List<SearchItem>> action) {
        Observable.<List<SearchItem>>create(subscriber -> {
            List<?> l;
            if(ChatApi.getInstance().getContacts().isEmpty()) {
                l = MessageQueryFacade.getInstance().getFriends();
            } else {
                l = ChatApi.getInstance().getContacts();
            }
            // toSearchItems wraps each element by its runtime type, so the list may mix FriendItem
            // and OtherItem entries.
            subscriber.onNext(toSearchItems(l));
            subscriber.onCompleted();
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(action);
    }

    /**
     * Delivers the conversations from the current snapshot; the action can receive null when the
     * snapshot has no records.
     */
    public void loadMessages(Action1<List<Conversation>> action) {
        Observable.<List<Conversation>>create(subscriber -> {
            subscriber.onNext(fetchMessages());
            subscriber.onCompleted();
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(action);
    }

    /**
     * Returns null rather than an empty list when the snapshot has no records; fillAll checks for
     * this, and searchMessages treats null as no conversations.
     */
    private List<Conversation> fetchMessages() {
        ChatSnapshot snapshot = AppStateService.getInstance().getSnapshot();
        List<Conversation> conversations = null;
        if(snapshot.getRecords() != null) {
            conversations = new ArrayList<>();
            for (ChatRecord record : snapshot.getRecords()) {
                conversations.add(new Conversation(record));
            }
        }
        return conversations;
    }

    /**
     * Converts groups first to MemberGroup and then to GroupItem off the main thread.
     */
    public void loadGroups(Action1<List<SearchItem>> action) {
        Observable.<List<SearchItem>>create(subscriber -> {
            subscriber.onNext(toSearchItems(toGroupItems(GroupManager.getInstance().getGroups())));
            subscriber.onCompleted();
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(action);
    }

    /**
     * Synchronous version of the three load methods: it runs on the calling thread and appends to
     * the given lists, which must therefore be mutable.
     */
    public void fillAll(List<SearchItem> groups, List<Conversation> messages, List<SearchItem> friends) {
        groups.addAll(toSearchItems(toGroupItems(GroupManager.getInstance().getGroups())));
        List<Conversation> fetched = fetchMessages();
        if (fetched != null) {
            messages.addAll(fetched);
        }

        List<?> l;
        if(ChatApi.getInstance().getContacts().isEmpty()) {
            l = MessageQueryFacade.getInstance().getFriends();
        } else {
            l = ChatApi.getInstance().getContacts();
        }
        friends.addAll(toSearchItems(l));
    }

    /**
     * 将群组记录转化为MemberGroup
     */
    private List<MemberGroup> toGroupItems(List<ChatStateRecord> groupIDList) {
        // Lists.transform returns a lazy view, so the mapping runs whenever an element is read,
        // not once up front.
        return Lists.transform(groupIDList, groupID -> {
            String name = groupID.getName().or("");
            String name2;
            // An absent or empty group name falls back to text from GroupMemberHelper, so every
            // MemberGroup gets a name and a pinyin list to match against.
            if (name.isEmpty()) {
                name2 = GroupMemberHelper.getGroupNameText(groupID.getGroupId());
            } else {
                name2 = groupID.getName().or("");
            }
            // The pinyin list is built from the resolved name, including the fallback text.
            List<String> pinyinList = PinyinConverter.getInstance().getPinyinList(name2);
            return new MemberGroup(groupID.getGroupId(), name2, pinyinList,
                    groupID.getDescription().or(""));
        });
    }

    private List<SearchItem> toSearchItems(List<?> groupIDList) {
        // MemberGroup is checked before AccountCore; anything else becomes an OtherItem, which the
        // match methods below ignore.
        return Lists.transform(groupIDList, o -> {
            if(o instanceof MemberGroup) {
                return new GroupItem((MemberGroup)o);
            } else if(o instanceof AccountCore) {
                return new FriendItem(new GroupMember((AccountCore)o));
            } else {
                return new OtherItem(o);
            }
        });
    }

    /**
     * Each conversation either matches by room name, giving a ConversationItem with no message, or
     * else its message content is searched according to conversation type. Example: keyword "ab"
     * and room "Lab Chat" fail the case-sensitive test, but "LAB CHAT" contains "AB", so the room
     * itself is listed.
     */
    public List<SearchItem> searchMessages(String s, List<Conversation> conversations) {
        List<SearchItem> list = new ArrayList<>();
        if (!TextUtils.isEmpty(s)) {
            if (conversations != null && !conversations.isEmpty()) {
                IM: for (Conversation conversation : conversations) {
                    String roomName = conversation.getRoomName();
                    // The case-insensitive test below also accepts anything the case-sensitive one
                    // does; a null room name always falls through to the content search.
                    if (roomName == null || !roomName.contains(s)) {
                        if (roomName == null || !roomName.toUpperCase()
                                .contains(s.toUpperCase())) {
                            ConversationType type = conversation.getConversationType();
                            SearchItem searchItem = null;
                            // Only group, private, stranger-archive and secured private chats are
                            // searched by content; any other type leaves searchItem null and adds
                            // nothing.
                            switch (type) {
                                case GROUP_CHAT:
                                    searchItem = searchGroupChat(
                                            conversation.getRoomId(), s, conversation);
                                    break;
                                case PRIVATE_CHAT:
                                case STRANGER_CHAT_ARCHIVE:
                                    // Private and stranger chats are looked up by user id, while
                                    // group and secured chats use the room id.
                                    searchItem = searchPrivateChat(
                                            conversation.getUserId(), s, conversation);
                                    break;
                                case SECURED_PRIVATE_CHAT:
                                    searchItem = searchSecuredChat(
                                            conversation.getRoomId(), s, conversation);
                                    break;
                            }
                            if (searchItem != null) {
                                list.add(searchItem);
                            }
                            // Skips the room-name item below, so a conversation adds at most one
                            // entry.
                            continue IM;
                        }
                    }
                    ConversationItem item = new ConversationItem(
                            conversation, null);
                    list.add(item);
                }
            }
        }
        return list;
    }

    private SearchItem searchSecuredChat(
            long conversationId, String keyword, Conversation conversation) {
        // A value of zero or less means no message matched the keyword; otherwise the value is
        // used to load that message from SecuredChatStore.
        long messageTime = DestructModeManager.getInstance().findMessageId(conversationId, keyword);
        SearchItem searchItem = null;
        // Returns null both when nothing matched and when the matched message cannot be loaded.
        if (messageTime > 0) {
            Optional<SecuredPrivateChat> messageInfos =
                    SecuredChatStore.getInstance().findSecuredChat(
                            conversationId, messageTime);
            if (messageInfos.isPresent()) {
                searchItem =
                        new ConversationItem(conversation, messageInfos.get());
            }
        }
        return searchItem;
    }

    private SearchItem searchGroupChat(
            long conversationId, String keyword, Conversation conversation) {
        // Same two-step lookup as searchSecuredChat, using GroupChatService to find the match and
        // ConversationManager to load the GroupMessage.
        long messageTime = GroupChatService.getInstance().findMessageId(conversationId, keyword);
        SearchItem searchItem = null;
        if (messageTime > 0) {
            Optional<GroupMessage> messageInfos =
                    ConversationManager.getInstance().findMessageByTime(conversationId, messageTime);
            if (messageInfos.isPresent()) {
                searchItem =
                        new ConversationItem(conversation, messageInfos.get());
            }
        }
        return searchItem;
    }

    private SearchItem searchPrivateChat(
            long conversationId, String keyword, Conversation conversation) {
        // Same two-step lookup, using BlacklistManager to find the match and ChatManager to load
        // the MessageInfo.
        long messageTime = BlacklistManager.getInstance().findMessageId(conversationId, keyword);
        SearchItem searchItem = null;
        if (messageTime > 0) {
            Optional<MessageInfo> messageInfos =
                    ChatManager.getInstance().findMessage(conversationId, messageTime);
            if (messageInfos.isPresent()) {
                searchItem =
                        new ConversationItem(conversation, messageInfos.get());
            }
        }
        return searchItem;
    }

    /**
     * Only FriendItem entries are tested; each match is tagged with its MatchType through
     * setContact, and the list is sorted by persistResults before it is returned, even when it is
     * empty.
     */
    public List<SearchItem> searchGroupItems(String s, List<SearchItem> members) {
        List<SearchItem> list = new ArrayList<>();
        if (!TextUtils.isEmpty(s) && members != null && !members.isEmpty()) {
            for (SearchItem item : members) {
                if (item instanceof FriendItem) {
                    GroupMember friend = ((FriendItem)item).getFriend();
                    MatchType matchType = classifyMatch(friend, s);
                    if (matchType != MatchType.UNKNOW) {
                        friend.setContact(matchType);
                        list.add(item);
                    }
                }
            }
        }
        persistResults(list);
        return list;
    }

    /**
     * Only delegates to ContactSorter.sortContacts; nothing is stored here.
     */
    public void persistGroups(List<GroupMember> groups) {
        new ContactSorter().sortContacts(groups);
    }

    /**
     * Only delegates to ContactSorter.sortSearchResults.
     */
    public void persistResults(List<SearchItem> items) {
        new ContactSorter().sortSearchResults(items);
    }

    /**
     * 排除联系人中的好友私聊
     */
    public List<SearchItem> excludePrivateChats(List<SearchItem> records,
            List<SearchItem> result) {
        // For each result whose data is a GroupMember, scans records for a private or secured
        // private conversation with the same user id. Matches are collected and removed only after
        // the loop, because removing inside the index loop would shift later entries and skip
        // them. result is changed in place and returned, and null or empty inputs come back
        // unchanged.
        if (result != null && !result.isEmpty()) {
            if(records != null && !records.isEmpty()) {
                GroupMember m;
                List<SearchItem> recordList =
                        new ArrayList<>();
                for (int j = 0; j < result.size(); j++) {
                    try {
                        // Entries whose data is not a GroupMember throw on the cast and are
                        // skipped.
                        m = (GroupMember)result.get(j).getData();
                    } catch (Exception e) {
                        continue;
                    }
                    int i = 0;
                    while (i < records.size()) {
                        Conversation record;
                        try {
                            record = (Conversation)records.get(i).getData();
                        } catch (Exception e) {
                            i++;
                            continue;
                        }
                        if (record.getConversationType() == ConversationType.PRIVATE_CHAT
                                || record.getConversationType() == ConversationType.SECURED_PRIVATE_CHAT) {
                            if (m.getUserId() == record.getUserId()) {
                                recordList.add(result.get(j));
                                // One matching conversation is enough to drop this result, so the
                                // scan stops.
                                break;
                            }
                        }
                        i++;
                    }
                }

                if (!recordList.isEmpty()) {
                    result.removeAll(recordList);
                }
            }
        }

        return result;
    }

    /**
     * 排除已在好友结果中的联系人
     */
    public List<ContactItem> excludeMembers(List<ContactItem> contactItemList, List<SearchItem> result) {
        // Drops remote ContactItems whose account id equals the user id of a FriendItem already in
        // result; non-FriendItem entries fail the cast and are skipped. contactItemList is changed
        // in place and returned.
        if (contactItemList != null && !contactItemList.isEmpty()) {
            GroupMember m;
            if (result != null && !result.isEmpty()) {
                List<ContactItem> removedContacts =
                        new ArrayList<>();
                for (int j = 0; j < result.size(); j++) {
                    try {
                        m = ((FriendItem) result.get(j)).getFriend();
                    } catch (Exception e) {
                        continue;
                    }
                    for (int i = 0; i < contactItemList.size(); i++) {
                        ContactItem m2 = contactItemList.get(i);
                        if (m2.getAccountId() == m.getUserId()) {
                            removedContacts.add(m2);
                            // Only the first ContactItem with that account id is collected for
                            // each friend; removeAll then removes every element equal to a
                            // collected one.
                            break;
                        }
                    }
                }
                if (!removedContacts.isEmpty()) {
                    contactItemList.removeAll(removedContacts);
                }
            }
        }
        return contactItemList;
    }

    /**
     * 排除已有群聊记录的群组
     */
    public List<SearchItem> excludeGroups(List<SearchItem> records, List<SearchItem> result) {
        // Drops result entries whose data is a MemberGroup that already has a GROUP_CHAT
        // conversation with the same room id, using the same collect-then-remove pattern as
        // excludePrivateChats.
        if (result != null && !result.isEmpty()) {
            if (records != null && !records.isEmpty()) {
                MemberGroup group;
                List<SearchItem> recordList =
                        new ArrayList<>();
                for (int j = 0; j < result.size(); j++) {
                    try {
                        group = (MemberGroup) result.get(j)
                                .getData();
                    } catch (Exception e) {
                        continue;
                    }
                    int i = 0;
                    while (i < records.size()) {
                        Conversation record;
                        try {
                            record = (Conversation) records.get(i)
                                    .getData();
                        } catch (Exception e) {
                            i++;
                            continue;
                        }
                        // Only group chats are compared; other conversation types never cause a
                        // group to be removed.
                        if (record.getConversationType() == ConversationType.GROUP_CHAT) {
                            if (group.getId() == record.getRoomId()) {
                                recordList.add(result.get(j));
                                break;
                            }
                        }
                        i++;
                    }
                }

                if (!recordList.isEmpty()) {
                    result.removeAll(recordList);
                }
            }

        }
        return result;
    }

    /**
     * Checks run in a fixed order and the first hit decides the type: a case-insensitive nickname
     * substring or username prefix, then an exact account id, then a case-sensitive remark
     * substring. Example: keyword "jo" against username "John" gives NICKNAME even if the remark
     * also contains "jo".
     */
    public MatchType classifyMatch(GroupMember member, String s) {
        AccountCore account = member.getChatInfo();
        MatchType type;
        if (account.getIdentity().getNickname().toUpperCase().contains(s.toUpperCase())
                || account.getIdentity().getUsername().toUpperCase().startsWith(s.toUpperCase())) {
            type = MatchType.NICKNAME;
        } else {
            String id = getAccountId(account);
            // The id has to equal the whole keyword, so a partial id such as "123" for "12345" is
            // not a match.
            if (!TextUtils.isEmpty(id) && TextUtils.equals(id, s)) {
                type = MatchType.ID;
            } else {
                String remark = getRemarkName(account);
                if (!TextUtils.isEmpty(remark) && remark.contains(s)) {
                    type = MatchType.USERNAME;
                } else {
                    type = MatchType.UNKNOW;
                }
            }
        }
        return type;
    }

    /**
     * Only GENERAL accounts have a remark; other types get an empty string, which classifyMatch
     * treats as no remark.
     */
    private String getRemarkName(AccountCore account) {
        String remark = "";
        if (ContactType.GENERAL == account.getAccountType()) {
            remark = ((GeneralAccount)account).getRemark();
        }
        return remark;
    }

    /**
     * Builds the id by appending getCount and then getDuration of the linked Reading to an empty
     * string; if those gave 12 and 34, the id would be "1234". Non-GENERAL accounts get an empty
     * id, which never matches.
     */
    private String getAccountId(AccountCore account) {
        String id = "";
        if (ContactType.GENERAL == account.getAccountType()) {
            Reading accountInfo = ((GeneralAccount)account).getLinkedAccount();
            id = id + accountInfo.getCount()
                    + accountInfo.getDuration();
        }
        return id;
    }

    /**
     * Same matching as searchGroupItems, but over GroupMember objects and without sorting; matched
     * members are modified through setContact.
     */
    public List<GroupMember> filterGroups(String s, List<GroupMember> oldMembers) {
        List<GroupMember> list = new ArrayList<>();
        if (!TextUtils.isEmpty(s) && oldMembers != null && !oldMembers.isEmpty()) {
            for (GroupMember member : oldMembers) {
                MatchType type = classifyMatch(member, s);
                if (type != MatchType.UNKNOW) {
                    member.setContact(type);
                    list.add(member);
                }
            }
        }
        return list;
    }

    /**
     * Only GroupItems are kept. A group passes if its name contains the keyword, ignoring case, or
     * if any member name starts with it. Example: keyword "an" matches a group named "Team" that
     * has a member named "Anna".
     */
    public List<SearchItem> filterContacts(List<SearchItem> items, String s) {
        List<SearchItem> filtered = new ArrayList<>();
        if (!TextUtils.isEmpty(s) && items != null && !items.isEmpty()) {
            for (SearchItem item : items) {
                if (item instanceof GroupItem) {
                    GroupItem groupItem = (GroupItem) item;
                    MemberGroup group = groupItem.getGroup();

                    String groupName = group.getName();
                    List<String> memberName = group.getMembers();
                    if (groupName.toUpperCase()
                            .contains(s.toUpperCase())) {
                        filtered.add(groupItem);
                    } else if (startsWithAny(s, memberName)) {
                        filtered.add(groupItem);
                    }
                }
            }
        }
        return filtered;
    }

    /**
     * Compares lower-cased strings; an empty member list returns false.
     */
    private boolean startsWithAny(String s, List<String> memberName) {
        for (String name : memberName) {
            if (name.toLowerCase().startsWith(s.toLowerCase())) {
                return true;
            }
        }

        return false;
    }

    /**
     * A contact already known to ContactManager succeeds at once without a request; otherwise
     * UserManager checks access remotely, and on failure the error text comes from ResponseToasts
     * using the activity. A null callback is allowed, and then the result is dropped.
     */
    public void checkContactAccess(Activity activity, ContactItem contactItem, ResultCallback2 callback) {
        if(!ContactManager.getInstance().findContact(contactItem.getAccountId()).isPresent()) {
            UserManager.getInstance().checkAccess(result -> {
                if(callback != null) {
                    boolean success = result.isSuccess();
                    String error = success ? "" : ResponseToasts.getErrorMessage(activity, result);
                    callback.onResult(success, error);
                }
            }, contactItem.getAccountId(), contactItem.getAccountType());
        } else {
            if(callback != null) {
                callback.onResult(true, "");
            }
        }
    }
}
