/*
 * Merges server responses, push events and local edits into the stored contact records of the
 * current owner. Most apply methods follow one path. They fetch the current contact from the
 * OrderManager cache, or preload a whole batch by id from ContactStore, then build a type-specific
 * filter (GeneralFilter, BotFilter, OfficialFilter, StatusFilter or ContactChangeFilter) from the
 * incoming item. Only contacts whose filter matches are kept. Batches are written in one call
 * through saveContacts and single contacts through saveItem, and both pass getOwnerId() to the
 * store. The class holds no fields of its own; all state lives in the cache, store and manager
 * singletons it reaches through getInstance calls.
 */
package com.lanvevo.sync;

import com.platform.client.config.TimeConstants;
import com.platform.client.event.user.presence.ExplicitOfflineChange;
import com.platform.client.event.user.presence.ImplicitOfflineChange;
import com.platform.client.event.user.presence.OnlineChange;
import com.platform.client.event.user.presence.PresenceBatch;
import com.platform.client.event.user.presence.PresenceChange;
import com.platform.client.model.contact.BaseContact;
import com.chat.client.model.user.Contact;
import com.platform.client.model.contact.ContactChange;
import com.platform.client.model.contact.NewContact;
import com.platform.client.model.contact.PlaceholderContact;
import com.platform.client.model.contact.PresenceKind;
import com.platform.client.model.contact.StatusContact;
import com.app.chat.message.model.content.types.MessageContent;
import com.d.a.l.b.c.a.card.BotUserCard;
import com.d.a.l.b.c.a.card.ChatCard;
import com.d.a.l.b.c.a.type.CardType;
import com.platform.client.model.message.list.ListBuilderItem;
import com.platform.client.protocol.response.group.update.model.GroupUpdateEvent;
import com.platform.client.protocol.response.group.update.model.RelationUpdate;
import com.platform.client.protocol.response.session.event.common.bot.BotEvent;
import com.platform.client.protocol.response.session.event.common.bot.ContactListEvent;
import com.platform.client.protocol.response.session.event.common.profile.nickname.NicknameEvent;
import com.chat.client.data.remote.sync.conversation.MetooEvent;
import com.chat.client.data.remote.sync.conversation.ServerMetooUserData;
import com.platform.client.protocol.response.user.data.change.ServerMetooChange;
import com.platform.client.protocol.response.user.data.change.batch.ServerMetooBatch;
import com.chat.client.data.remote.sync.conversation.peer.server.profile.BotConversation;
import com.platform.client.protocol.response.user.data.friend.list.entry.typed.ServerItem;
import com.platform.client.protocol.response.user.data.friend.list.entry.typed.ServerTypedItem;
import com.platform.client.sync.BaseSyncer;
import com.platform.common.lang.base.status.model.StatusUpdate;
import parrot.im.utils.StringUtils;
import com.core.base.util.TimeUtils;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.lanvevo.app.builder.contact.ContactFactory;
import com.lanvevo.core.chat.AccountManager;
import com.lanvevo.facade.model.contact.bot.BotContact;
import com.lanvevo.app.core.contact.model.GeneralContact;
import com.lanvevo.app.core.contact.model.OfficialContact;
import com.lanvevo.chat.message.share.ShareCard;
import com.lanvevo.facade.data.cache.OrderManager;
import com.core.sdk.storage.contact.ContactStore;
import com.lanvevo.app.merge.filter.BotFilter;
import com.lanvevo.app.merge.filter.ContactChangeFilter;
import com.lanvevo.app.merge.filter.GeneralFilter;
import com.lanvevo.app.merge.filter.OfficialFilter;
import com.lanvevo.app.merge.filter.StatusFilter;
import com.lanvevo.app.notify.contact.ContactUpdateNotifier;
import com.lanvevo.app.protocol.api.chat.sync.model.member.MemberListEvent;
import com.lanvevo.app.protocol.api.chat.sync.model.message.item.ChatMessageItem;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;
import com.lanvevo.app.protocol.api.chat.sync.model.metoo.MetooChangeBase;
import com.lanvevo.app.protocol.api.chat.sync.model.metoo.MetooChangeEntry;
import com.lanvevo.app.protocol.api.chat.sync.model.metoo.MetooChangeProto;
import com.lanvevo.app.protocol.api.chat.sync.model.metoo.batch.chat.ChatSyncBatch;
import com.lanvevo.app.protocol.api.push.event.model.bot.ContactSetEvent;
import com.lanvevo.f.o.a.b.b.a.wrapper.GroupLoadEvent;
import com.core.model.protocol.data.room.update.change.record.MemberRecord;
import com.lanvevo.app.protocol.api.push.event.model.group.ContactUpdateEvent;
import com.lanvevo.app.protocol.api.push.event.model.member.ContactMapEvent;
import com.lanvevo.app.protocol.api.push.event.model.member.ContactSnapshot;
import com.lanvevo.facade.proto.model.search.result.response.contact.SearchResultData;
import com.lanvevo.app.protocol.api.push.event.model.presence.batch.OfflineBatchEvent;
import com.lanvevo.app.protocol.api.push.event.model.presence.batch.OnlineBatchEvent;
import com.lanvevo.app.protocol.api.push.event.model.presence.batch.PresenceBatchEvent;
import com.lanvevo.f.o.a.b.b.a.settings.PresenceHolder;
import com.lanvevo.app.protocol.api.push.event.model.user.ContactRelationEvent;
import com.lanvevo.f.o.a.b.b.a.l.UserSearchResult;
import com.lanvevo.app.protocol.api.push.event.model.user.typed.BotTypedEvent;
import com.lanvevo.app.protocol.api.push.event.model.user.typed.GeneralTypedEvent;
import com.lanvevo.app.protocol.api.push.event.model.user.typed.OfficialTypedEvent;
import com.lanvevo.app.protocol.api.push.event.model.user.typed.TypedEvent;
import com.lanvevo.app.protocol.api.user.data.group.role.entry.GroupRoleDetail;
import com.lanvevo.app.protocol.api.user.data.group.role.entry.GroupRoleEntry;
import com.lanvevo.app.net.api.data.model.group.role.member.GroupRoleMember;
import com.lanvevo.app.protocol.api.user.data.status.ContactStatusEvent;
import com.lanvevo.core.manager.UserChecker;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.app.util.IdExtractor;
import com.lanvevo.app.util.RelationConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 联系人同步对其同步的各个实体提交修改（通常是合并网络响应内容和单个生命周期事件）。
 */
public final class ContactSyncer extends BaseSyncer {

    /**
     * The constructor is private so that the only instance is the one made by InstanceHolder and
     * returned from getInstance.
     */
    private ContactSyncer() {
        // 私有化构造器
    }

    /**
     * 获取单例对象。
     */
    public static ContactSyncer getInstance() {
        // InstanceHolder is initialised only on its first use, so the singleton is created lazily.
        // The JVM's class-initialisation rules make that creation happen once, even when several
        // threads call this together.
        return InstanceHolder.INSTANCE;
    }

//==========================================================================
// 单方面更新实体
//==========================================================================

    /**
     * 更新机器人静默状态。
     */
    public void setBotEnabled(long id, boolean enabled) {
        // getBotById casts the cache result to BotContact, so the id must belong to a bot.
        BotContact contact = getBotById(id);
        // The status stamp is moved forward by TimeConstants.SYNC_DELAY rather than taken as the
        // plain current time. For example, if the clock read 10000 and the delay were 3000, the
        // status would carry 13000.
        final long now = TimeUtils.currentTime() + TimeConstants.SYNC_DELAY;
        // What is stored is the object returned by withStatus, not the contact fetched above.
        saveItem(contact.withStatus(new StatusUpdate(enabled, now)));
    }

    /**
     * 更新别名。
     */
    public void updateAlias(long id, String alias) {
        Contact contact = getCache().getContact(id);
        // An empty alias never clears an existing one, and an alias equal to the stored one skips
        // the write. For example, a stored "Ann" with input "Ann" saves nothing, and input "" also
        // saves nothing.
        if (!StringUtils.isEmpty(alias) && !StringUtils.isEqual(contact.getAlias(), alias)) {
            // The value returned by setAlias is what gets saved.
            saveItem(contact.setAlias(alias));
        }
    }

    /**
     * 更新昵称。
     */
    public void updateNickname(long id, String nickname) {
        // Uses getContactForUpdate, unlike updateAlias, which reads through getContact.
        Contact contact = getCache().getContactForUpdate(id);
        // Only equality is checked here and there is no emptiness test. An empty nickname that
        // differs from the stored name is therefore written.
        if (!StringUtils.isEqual(contact.getName(), nickname)) {
            saveItem(contact.setName(nickname));
        }
    }

    /**
     * 批量更新昵称。
     */
    public void updateNicknames(Map<Long, String> nicknames) {
        // An empty map makes no cache reads and no store call.
        if (!nicknames.isEmpty()) {
            List<Contact> contacts = new ArrayList<Contact>();
            for (Map.Entry<Long, String> entry : nicknames.entrySet()) {
                long userId = entry.getKey();
                // The cache may hand back a placeholder for an unknown id, and the placeholder is
                // checked for below.
                Contact contact = getCache().getContactOrPlaceholder(userId);
                if (!contact.isPlaceholder()) {
                    contact.setName(entry.getValue());
                    contacts.add(contact);
                }
                else {
                    // A placeholder is not saved as it is; a NewContact is built from the id, an
                    // empty string and the nickname.
                    contacts.add(new NewContact(userId, "", entry.getValue()));
                }
            }
            // All entries of the map are written in one batched call.
            saveContacts(contacts);
        }
    }

    /**
     * 刷新联系人，令联系人进入待同步状态。
     */
    public void refreshContact(long id) {
        // The lookup goes through OrderManager.findContact; an id that is not found is silently
        // ignored.
        Optional<BaseContact> contactOp = findOptionalItem(id);
        if (contactOp.isPresent()) {
            BaseContact baseContact = contactOp.get();
            // Only GENERAL and BOT contacts are written. OFFICIAL and any other type leave the
            // record untouched.
            switch (baseContact.getType()) {
                case GENERAL:
                    GeneralContact contact = (GeneralContact) contactOp.get();
                    // refreshState is applied to the fetched object, and that same object is then
                    // saved.
                    contact.refreshState();
                    saveItem(contact);
                    break;
                case BOT:
                    BotContact bot = (BotContact) contactOp.get();
                    // Bots use markChanged instead of refreshState before the save.
                    bot.markChanged();
                    saveItem(bot);
                    break;
                case OFFICIAL:
                    break;
            }
        }
    }

    /**
     * 若联系人尚未同步，保存其同步副本。
     */
    @Override
    public void refreshContactIfPresent(long id) {
        Optional<BaseContact> contactOp = findOptionalItem(id);
        if (contactOp.isPresent()) {
            // Contacts that already report isSynced are not rewritten. Only the unsynced ones are
            // replaced by the copy that syncedContact returns.
            if (!contactOp.get().isSynced()) {
                saveItem(contactOp.get().syncedContact());
            }
        }
    }

    /**
     * 标记实体待同步。
     */
    public void refreshOptionalContact(long id) {
        Optional<BaseContact> contactOp = findOptionalItem(id);
        if (contactOp.isPresent()) {
            // 只在未标记实体上设定待同步状态
            if (!contactOp.get().isUnsynced()) {
                // The object returned by asPending is saved. A contact that already reports
                // isUnsynced is left alone, which avoids a redundant write.
                saveItem(contactOp.get().asPending());
            }
        }
    }

//==========================================================================
// 多方面更新实体
//==========================================================================

    public void saveContacts(List<? extends Contact> contacts) {
        // Every batch write in this class ends here. A null or empty list makes no store call, and
        // non-empty lists are saved under the current owner id.
        if (null != contacts && !contacts.isEmpty()) {
            getStore().saveAll(getOwnerId(), contacts);
        }
    }

    private Collection<GeneralContact> buildGeneralCollection(List<GroupRoleEntry> items) {
        // The ids are collected first so that one loadGenerals call serves the whole batch,
        // instead of one lookup per item.
        Set<Long> ids = IdExtractor.toIdSet(items);
        Map<Long, GeneralContact> genMap = getStore().loadGenerals(ids);
        List<GeneralContact> generals = new ArrayList<GeneralContact>();
        for (GroupRoleEntry item : items) {
            // An id missing from genMap, or stored as another type, yields a fresh
            // GeneralContact(id) that the filter then examines.
            GeneralContact contact = getOrCreateGeneral(item.getId(), genMap);
            if (GeneralFilter.of(item).matches(contact)) {
                generals.add(contact);
            }
        }
        // The result holds only the contacts whose filter matched, in input order.
        return generals;
    }

    private Collection<BotContact> buildBotCollection(List<ServerTypedItem> items) {
        // Mirrors buildGeneralCollection for bots. The filter comes from the BotFilter singleton's
        // of method rather than a static factory.
        Set<Long> ids = IdExtractor.toIdSet(items);
        Map<Long, BotContact> botMap = getStore().loadBots(ids);
        List<BotContact> bots = new ArrayList<BotContact>();
        for (ServerTypedItem item : items) {
            // A missing or non-BOT entry in botMap yields a new BotContact(id).
            BotContact contact = getOrCreateBot(item.getId(), botMap);
            if (BotFilter.getInstance().of(item).matches(contact)) {
                bots.add(contact);
            }
        }
        return bots;
    }

    private void saveRelations(Iterable<ContactChange> relations) {
        List<Contact> contacts = new ArrayList<Contact>();
        for (ContactChange relation : relations) {
            // Each relation is looked up individually through the cache. Matched contacts are
            // gathered and written in one saveContacts call after the loop.
            Contact contact = getCache().getContactForUpdate(relation.getUserId());
            if (ContactChangeFilter.of(relation).matches(contact)) {
                contacts.add(contact);
            }
        }
        saveContacts(contacts);
    }

    private void saveList(ImmutableList<? extends ListBuilderItem> items) {
        // The list items are converted to ContactChange relations first, so they pass through the
        // same ContactChangeFilter path as single changes.
        saveRelations(RelationConverter.toRelations(items));
    }

//==========================================================================
// 应用事件
//==========================================================================

    /**
     * 应用最新的回话更新。
     */
    public void applyMetooBatch(ServerMetooBatch response) {
        List<Contact> contacts = new ArrayList<Contact>();
        for (ServerMetooChange change : response.getChanges()) {
            // Only ADDED_OR_CHANGED changes are looked at; every other change kind is skipped
            // without a lookup.
            if (ServerMetooChange.ChangeKind.ADDED_OR_CHANGED == change.getChangeKind()) {
                // The change is cast three ways: to MetooChangeBase for the peer type, to
                // MetooChangeEntry for generals and to MetooChangeProto for bots. The object must
                // therefore be an instance of whichever type its peer type selects, or a
                // ClassCastException follows.
                MetooChangeBase peerChange = (MetooChangeBase) change;
                switch (peerChange.getPeerType()) {
                    case GENERAL:
                        GeneralContact contact = getGeneralById(change.getUserId());
                        if (GeneralFilter.of((MetooChangeEntry) change).matches(contact)) {
                            contacts.add(contact);
                        }
                        break;
                    case BOT:
                        BotContact bot = getBotById(change.getUserId());
                        if (BotFilter.getInstance().of((MetooChangeProto) change).matches(bot)) {
                            contacts.add(bot);
                        }
                        break;
                    case OFFICIAL:
                        break;
                }
            }
        }
        // Nothing is written when no general or bot change matched.
        if (!contacts.isEmpty()) {
            saveContacts(contacts);
        }
    }

    /**
     * 应用别人分享的联系人名片。
     */
    public void applyShareCard(ShareCard shareCard) {
        // The contact is looked up by the card's target id, and the card itself feeds the filter.
        GeneralContact contact = getGeneralById(shareCard.getTargetId());
        if (GeneralFilter.of(shareCard).matches(contact)) {
            saveItem(contact);
        }
    }

    /**
     * 应用机器人用户名片。
     */
    public void applyBotUserCard(BotUserCard card) {
        // Bot cards are looked up by the card's user id and filtered through the BotFilter
        // singleton.
        BotContact contact = getBotById(card.getUserId());
        if (BotFilter.getInstance().of(card).matches(contact)) {
            saveItem(contact);
        }
    }

    /**
     * 应用联系人列表数据。
     */
    public void applyGeneralItems(SearchResultData response) {
        List<Contact> contacts = new ArrayList<Contact>();
        // Only GENERAL search items are applied; BOT and OFFICIAL items are passed over.
        for (SearchResultData.ContactItem item : response.getItems()) {
            switch (item.getType()) {
                case GENERAL:
                    GeneralContact contact = getGeneralById(item.getId());
                    if (GeneralFilter.of(item).matches(contact)) {
                        contacts.add(contact);
                    }
                    break;
                case BOT:
                    break;
                case OFFICIAL:
                    break;
            }
        }
        if (!contacts.isEmpty()) {
            saveContacts(contacts);
        }
    }

    /**
     * 应用群成员获取接口。
     */
    public void applyGroupMembersEvent(ContactMapEvent event) {
        // Only the map's values are used; the keys play no part.
        ImmutableMap<Long, ServerMetooUserData> members = event.getMembers();
        if (members.size() > 0) {
            List<ServerMetooUserData> userDatas = new ArrayList<ServerMetooUserData>(members.values());
            if (userDatas.size() > 0) {
                List<Contact> contacts = new ArrayList<Contact>();
                for (ServerMetooUserData userData : userDatas) {
                    // As in applyGeneralItems, only GENERAL members reach the filter.
                    switch (userData.getUserType()) {
                        case GENERAL:
                            GeneralContact contact = getGeneralById(userData.getUserId());
                            if (GeneralFilter.of(userData).matches(contact)) {
                                contacts.add(contact);
                            }
                            break;
                        case BOT:
                            break;
                        case OFFICIAL:
                            break;
                    }
                }
                if (!contacts.isEmpty()) {
                    saveContacts(contacts);
                }
            }
        }
    }

    /**
     * 应用会话信息接口。
     */
    public void applyMetooUser(ServerMetooUserData userData) {
        // A null argument is ignored. Otherwise the one contact goes through a list so that it
        // shares the batch save path.
        if (null != userData) {
            List<Contact> contacts = new ArrayList<Contact>();
            switch (userData.getUserType()) {
                case GENERAL:
                    GeneralContact contact = getGeneralById(userData.getUserId());
                    if (GeneralFilter.of(userData).matches(contact)) {
                        contacts.add(contact);
                    }
                    break;
                case BOT:
                    break;
                case OFFICIAL:
                    break;
            }
            if (!contacts.isEmpty()) {
                saveContacts(contacts);
            }
        }
    }

    /**
     * 应用联系人更新。
     */
    public void applyFriendUpdates(List<ServerItem> items) {
        // An empty list returns at once. Otherwise items are split by type: generals must be
        // GroupRoleEntry and bots ServerTypedItem, while OFFICIAL items are dropped.
        if (!items.isEmpty()) {
            List<Contact> result = new ArrayList<Contact>();
            List<GroupRoleEntry> generals = new ArrayList<GroupRoleEntry>();
            List<ServerTypedItem> bots = new ArrayList<ServerTypedItem>();
            for (ServerItem item : items) {
                switch (item.getType()) {
                    case GENERAL:
                        generals.add((GroupRoleEntry) item);
                        break;
                    case BOT:
                        bots.add((ServerTypedItem) item);
                        break;
                    case OFFICIAL:
                        break;
                }
            }
            // Generals are added before bots, and both groups go out in a single saveContacts
            // call.
            result.addAll(buildGeneralCollection(generals));
            result.addAll(buildBotCollection(bots));
            saveContacts(result);
        }
    }

    /**
     * 应用群成员列表变更通知。
     */
    public void applyMemberListEvent(MemberListEvent event) {
        List<Contact> contacts = new ArrayList<Contact>();
        ImmutableList<MemberRecord> members = event.getMembers();
        // The ids are preloaded from the store for this owner. Unlike applyMessageUpdates, an id
        // with no stored contact is skipped here and no new contact is created.
        Map<Long, Contact> dbMap = getStore().loadContacts(getOwnerId(), IdExtractor.toIdSet(members));
        for (MemberRecord record : members) {
            Contact contact = dbMap.get(record.getId());
            if (contact != null) {
                // The stored contact's type, not the record, picks the cast and the filter. Bots
                // are never updated on this path.
                switch (contact.getType()) {
                    case GENERAL:
                        if (GeneralFilter.of(record).matches((GeneralContact) contact)) {
                            contacts.add(contact);
                        }
                        break;
                    case BOT:
                        break;
                    case OFFICIAL:
                        if (OfficialFilter.of(record).matches((OfficialContact) contact)) {
                            contacts.add(contact);
                        }
                        break;
                }
            }
        }
        saveContacts(contacts);
    }

    /**
     * 应用单个联系人变更。
     */
    @Override
    public void applyContactChange(ContactChange change) {
        // getContactForUpdate supplies the contact, and it is saved on its own only when the
        // change's filter matches.
        Contact contact = getCache().getContactForUpdate(change.getUserId());
        if (ContactChangeFilter.of(change).matches(contact)) {
            saveItem(contact);
        }
    }

    /**
     * 应用机器人事件。
     */
    public void applyBotEvent(BotEvent event) {
        BotContact contact = getBotById(event.getUserId());
        // getBotFilter returns the same BotFilter singleton used elsewhere.
        if (getBotFilter().of(event).matches(contact)) {
            saveItem(contact);
        }
    }

    /**
     * 按联系人类型应用事件。
     */
    public void applyTypedEvent(TypedEvent event) {
        // The event's type picks both the cache lookup and the cast. A GENERAL event must be a
        // GeneralTypedEvent, a BOT event a BotTypedEvent and an OFFICIAL event an
        // OfficialTypedEvent.
        switch (event.getType()) {
            case GENERAL: {
                GeneralContact contact = getGeneralById(event.getUserId());
                if (GeneralFilter.of((GeneralTypedEvent) event).matches(contact)) {
                    saveItem(contact);
                }
                break;
            }
            case BOT: {
                BotContact bot = getBotById(event.getUserId());
                if (getBotFilter().of((BotTypedEvent) event).matches(bot)) {
                    saveItem(bot);
                }
                break;
            }
            case OFFICIAL: {
                OfficialContact official = getOfficialById(event.getUserId());
                if (OfficialFilter.of((OfficialTypedEvent) event).matches(official)) {
                    saveItem(official);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 应用联系人快照条目。
     */
    public void applySnapshotEntry(ContactSnapshot.Entry entry) {
        // A snapshot entry is handled like a single general update and saved on its own when it
        // matches.
        GeneralContact contact = getGeneralById(entry.getUserId());
        if (GeneralFilter.of(entry).matches(contact)) {
            saveItem(contact);
        }
    }

    /**
     * 应用成员加载事件。
     */
    public void applyBatchUpdate(GroupLoadEvent event) {
        // One loadBaseContacts call preloads every member id. getOrCreateGeneral and
        // getOrCreateBot accept this BaseContact map because they take a map of any Contact
        // subtype.
        ImmutableMap<Long, BaseContact> dbMap = getStore().loadBaseContacts(IdExtractor.toIdSet(event.getMembers()));
        List<Contact> contacts = new ArrayList<Contact>();
        for (GroupRoleMember member : event.getMembers()) {
            long id = member.getUserId();
            // The member's contact type decides the cast. Generals must be GroupRoleDetail and
            // bots BotConversation, while every other type is skipped.
            switch (member.getContactType()) {
                case GENERAL: {
                    GeneralContact contact = getOrCreateGeneral(id, dbMap);
                    if (GeneralFilter.of((GroupRoleDetail) member).matches(contact)) {
                        contacts.add(contact);
                    }
                    break;
                }
                case BOT: {
                    BotContact bot = getOrCreateBot(id, dbMap);
                    if (getBotFilter().of((BotConversation) member).matches(bot)) {
                        contacts.add(bot);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        saveContacts(contacts);
    }

    /**
     * 应用用户查询结果。
     */
    public void applyUserSearchResult(UserSearchResult result) {
        List<Contact> contacts = new ArrayList<Contact>();
        for (UserSearchResult.Item item : result.getItems()) {
            // getItemByType asks the cache for a contact of the item's own type. The cast in each
            // case below relies on the cache honouring that type.
            BaseContact contact = getItemByType(item.getId(), item.getType());
            switch (item.getType()) {
                case GENERAL:
                    if (GeneralFilter.of(item).matches((GeneralContact) contact)) {
                        contacts.add(contact);
                    }
                    break;
                case BOT:
                    if (getBotFilter().of(item).matches((BotContact) contact)) {
                        contacts.add(contact);
                    }
                    break;
                case OFFICIAL:
                    if (OfficialFilter.of(item).matches((OfficialContact) contact)) {
                        contacts.add(contact);
                    }
                    break;
                default:
                    break;
            }
        }
        saveContacts(contacts);
    }

    private List<GroupUpdateEvent.MarkedUpdate> filterMarked(List<GroupUpdateEvent.Update> updates) {
        // Only updates whose isMarked is true are kept, cast to MarkedUpdate, and their input
        // order is preserved.
        List<GroupUpdateEvent.MarkedUpdate> results = new ArrayList<GroupUpdateEvent.MarkedUpdate>();
        for (GroupUpdateEvent.Update update : updates) {
            if (update.isMarked()) {
                results.add((GroupUpdateEvent.MarkedUpdate) update);
            }
        }
        return results;
    }

    /**
     * 应用消息更新事件。
     */
    public void applyMessageUpdates(List<GroupUpdateEvent.Update> updates) {
        List<Contact> contacts = new ArrayList<Contact>();
        // The ids of every update are preloaded, so each update starts from its stored contact
        // when one exists, and from a fresh contact built from the id otherwise.
        Set<Long> keys = IdExtractor.toIdSet(updates);
        Map<Long, Contact> dbMap = getStore().loadContacts(getOwnerId(), keys);
        for (GroupUpdateEvent.Update gen : updates) {
            // Each peer type has its own cast: ContactUpdateEvent.GeneralUpdate for GENERAL,
            // GroupUpdateEvent.BotUpdate for BOT and ContactUpdateEvent.OfficialUpdate for
            // OFFICIAL. Types other than these three fall out of the switch unsaved.
            switch (gen.getPeerType()) {
                case GENERAL:
                    ContactUpdateEvent.GeneralUpdate update = (ContactUpdateEvent.GeneralUpdate) gen;
                    GeneralContact newGeneral = getOrCreateGeneral(update.getId(), dbMap);
                    if (GeneralFilter.of(update).matches(newGeneral)) {
                        contacts.add(newGeneral);
                    }
                    break;
                case BOT:
                    GroupUpdateEvent.BotUpdate botUpdate = (GroupUpdateEvent.BotUpdate) gen;
                    BotContact newBot = getOrCreateBot(botUpdate.getId(), dbMap);
                    if (BotFilter.getInstance().of(botUpdate).matches(newBot)) {
                        contacts.add(newBot);
                    }
                    break;
                case OFFICIAL:
                    ContactUpdateEvent.OfficialUpdate officialUpdate = (ContactUpdateEvent.OfficialUpdate) gen;
                    OfficialContact newOfficial = getOrCreateOfficial(officialUpdate.getId(), dbMap);
                    if (OfficialFilter.of(officialUpdate).matches(newOfficial)) {
                        contacts.add(newOfficial);
                    }
                    break;
            }
        }
        // Every matched update, whether stored or newly built, is written in one call.
        saveContacts(contacts);
    }

    /**
     * A stored contact of another type is not converted; a new OfficialContact is made instead.
     * For example, id 7 stored as a BOT yields new OfficialContact(7), and none of the stored
     * fields carry over.
     */
    private OfficialContact getOrCreateOfficial(long id, Map<Long, Contact> dbMap) {
        OfficialContact result;
        Contact contact = dbMap.get(id);
        if (contact != null && contact.getType() == Contact.ContactType.OFFICIAL) {
            result = (OfficialContact) contact;
        }
        else {
            result = new OfficialContact(id);
        }
        return result;
    }

    private OfficialContact getOfficialById(long id) {
        return (OfficialContact) getCache().getOfficial(id);
    }

    /**
     * The wildcard map type lets this serve both Contact maps and the BaseContact map from
     * applyBatchUpdate. A missing id or a non-BOT entry gives new BotContact(id).
     */
    private BotContact getOrCreateBot(long id, Map<Long, ? extends Contact> dbMap) {
        BotContact result;
        Contact contact = dbMap.get(id);
        if (contact != null && contact.getType() == Contact.ContactType.BOT) {
            result = (BotContact) contact;
        }
        else {
            result = new BotContact(id);
        }
        return result;
    }

    private BotContact getBotById(long id) {
        // The cache's getBot result is cast, so a non-bot object there would fail the cast.
        return (BotContact) getCache().getBot(id);
    }

    /**
     * Same rule as the bot and official variants: only an entry stored as GENERAL is reused;
     * otherwise new GeneralContact(id).
     */
    private GeneralContact getOrCreateGeneral(long id, Map<Long, ? extends Contact> dbMap) {
        GeneralContact result;
        Contact contact = dbMap.get(id);
        if (contact != null && contact.getType() == Contact.ContactType.GENERAL) {
            result = (GeneralContact) contact;
        }
        else {
            result = new GeneralContact(id);
        }
        return result;
    }

    private GeneralContact getGeneralById(long id) {
        // getContact is shared with updateAlias. The cast requires the cached object for this id
        // to be a GeneralContact.
        return (GeneralContact) getCache().getContact(id);
    }

    /**
     * 应用最新消息的嵌入式联系人。
     */
    public void applyTypedUpdate(ChatMessageProto.ChatMemberRef update) {
        // Ids not allowed by UserChecker are ignored entirely. The raw user type is mapped through
        // ContactType.from, and values outside the three known types do nothing.
        if (UserChecker.getInstance().isAllowed(update.getId())) {
            switch (Contact.ContactType.from(update.getUserType())) {
                case GENERAL:
                    applyGeneralUpdate(update);
                    break;
                case BOT:
                    applyBotUpdate(update);
                    break;
                case OFFICIAL:
                    applyOfficialUpdate(update);
                    break;
            }
        }
    }

    /**
     * Bots skip any filter and are always saved. The display name changes only when the reference
     * carries one, while the nickname is always overwritten.
     */
    private void applyBotUpdate(ChatMessageProto.ChatMemberRef botRef) {
        BotContact bot = getBotById(botRef.getId());
        if (botRef.hasDisplayName()) {
            bot.setDisplayName(botRef.getDisplayName());
        }
        bot.setNickname(botRef.getNickname());
        saveItem(bot);
    }

    private void applyGeneralUpdate(ChatMessageProto.ChatMemberRef generalRef) {
        GeneralContact general = getGeneralById(generalRef.getId());
        if (GeneralFilter.of(generalRef).matches(general)) {
            saveItem(general);
        }
    }

    /**
     * An official is touched only when the reference carries a display name. Without one nothing
     * is saved, not even the nickname.
     */
    private void applyOfficialUpdate(ChatMessageProto.ChatMemberRef officialRef) {
        if (officialRef.hasDisplayName()) {
            OfficialContact official = getOfficialById(officialRef.getId());
            if (officialRef.hasDisplayName()) {
                official.setDisplayName(officialRef.getDisplayName());
            }
            official.setNickname(officialRef.getNickname());
            saveItem(official);
        }
    }

    /**
     * 应用备注更新。
     */
    public void applyRemarks(Map<Long, String> remarks) {
        // All remark ids are fetched from the cache in one call before the loop.
        Map<Long, Contact> map = getCache().fetchContacts(remarks.keySet());
        List<Contact> contacts = new ArrayList<Contact>();
        for (Map.Entry<Long, String> entry : remarks.entrySet()) {
            long userId = entry.getKey();
            String remark = entry.getValue();
            Contact contact = map.get(userId);
            // A missing or placeholder contact is replaced by a new GeneralContact(userId), so
            // remarks can create contacts.
            if (contact == null || contact.isPlaceholder()) {
                contact = new GeneralContact(userId);
            }
            // Empty remarks are skipped, so a remark can never clear an alias. For example, {5:"",
            // 6:"Bob"} saves only contact 6, with alias "Bob".
            if (!StringUtils.isEmpty(remark)) {
                contact.setAlias(remark);
                contacts.add(contact);
            }
        }
        saveContacts(contacts);
    }

    /**
     * 应用各会话最后一条消息的发送者名称。
     */
    public void applyLastMessages(List<ChatSyncBatch> batches) {
        // Because the map is keyed by sender id, each sender is saved at most once per call. No
        // cache fetch happens when there are no non-empty batches.
        Map<Long, String> lastMessages = buildLastMessageMap(batches);
        List<Contact> contacts = new ArrayList<Contact>();
        if (!lastMessages.isEmpty()) {
            Map<Long, Contact> dbMap = getCache().fetchContacts(lastMessages.keySet());
            for (Map.Entry<Long, String> entry : lastMessages.entrySet()) {
                // There are four outcomes. A sender missing from the cache, or cached only as a
                // placeholder, is saved as a new GeneralContact carrying the name as nickname. A
                // hidden contact is skipped. Any other cached contact gets the name as its nickname.
                if (dbMap.keySet().contains(entry.getKey())) {
                    Contact contact = dbMap.get(entry.getKey());
                    // A placeholder is detected with instanceof PlaceholderContact here, whereas
                    // other methods use isPlaceholder.
                    if (contact instanceof PlaceholderContact) {
                        GeneralContact general = new GeneralContact(entry.getKey());
                        general.setNickname(entry.getValue());
                        contacts.add(general);
                    }
                    else {
                        // Hidden contacts never get their nickname changed by incoming messages.
                        if (contact.isHidden()) {
                            continue;
                        }
                        // Existing contacts take the name through setName, while the newly built
                        // GeneralContact entries use setNickname.
                        contact.setName(entry.getValue());
                        contacts.add(contact);
                    }
                }
                else {
                    GeneralContact general = new GeneralContact(entry.getKey());
                    general.setNickname(entry.getValue());
                    contacts.add(general);
                }
            }
        }
        if (!contacts.isEmpty()) {
            saveContacts(contacts);
        }
    }

    /**
     * Each batch contributes only its last message's sender id and display name, and empty batches
     * are skipped.
     */
    private Map<Long, String> buildLastMessageMap(List<ChatSyncBatch> batches) {
        Map<Long, String> lastMessages = new HashMap<Long, String>();
        for (ChatSyncBatch batch : batches) {
            List<ChatMessageItem> messages = batch.getMessages();
            if (!messages.isEmpty()) {
                ChatMessageProto lastMsg = messages.get(messages.size() - 1);
                // A later batch overwrites an earlier one for the same sender. For example, if
                // batch A ends with sender 9 named "Ann" and batch B ends with sender 9 named
                // "Annie", the map holds 9 → "Annie".
                lastMessages.put(lastMsg.getSender().getId(), lastMsg.getSender().getDisplayName());
            }
        }
        return lastMessages;
    }

    /**
     * 处理联系人资料变更事件。
     */
    public void applyLastSeenChange(ContactRelationEvent event) {
        // The event's target id is looked up. GENERAL and OFFICIAL contacts are both handled as
        // StatusContact and filtered by the RelationUpdate, while bots are ignored.
        Optional<BaseContact> contactOp = findOptionalItem(event.getTarget().getId());
        RelationUpdate relationUpdate = event.getRelationUpdate();
        if (contactOp.isPresent()) {
            switch (contactOp.get().getType()) {
                case GENERAL:
                case OFFICIAL:
                    StatusContact contact = (StatusContact) contactOp.get();
                    if (StatusFilter.of(relationUpdate).matches(contact)) {
                        saveItem(contact);
                    }
                    break;
                case BOT:
                    break;
            }
        }
    }

    /**
     * 应用状态更新。
     */
    public void applyPresenceChange(PresenceChange change) {
        // The presence status picks the subclass cast. Each status must arrive as its matching
        // change type, and statuses not listed do nothing.
        switch (change.getStatus()) {
            case ONLINE:
                applyOnlineChange((OnlineChange) change);
                break;
            case OFFLINE_WITH_EXPLICIT_LAST_ACTIVE_TIME:
                applyExplicitOfflineStatus((ExplicitOfflineChange) change);
                break;
            case OFFLINE_WITH_IMPLICIT_LAST_ACTIVE_TIME:
                applyOfflineState((ImplicitOfflineChange) change);
                break;
        }
    }

    /**
     * Only GENERAL contacts are handled. The write happens only when the last-active time differs:
     * a stored 100 with an incoming 100 saves nothing, while an incoming 120 marks the contact
     * offline, stores 120 and resets presence to UNKNOWN.
     */
    private void applyExplicitOfflineStatus(ExplicitOfflineChange change) {
        Optional<BaseContact> contactOp = findOptionalItem(change.getUserId());
        if (contactOp.isPresent()) {
            switch (contactOp.get().getType()) {
                case GENERAL:
                    GeneralContact contact = (GeneralContact) contactOp.get();
                    if (contact.getLastActiveTime() != change.getLastActiveTime()) {
                        contact.setOnline(false);
                        contact.setLastActiveTime(change.getLastActiveTime());
                        contact.setPresence(PresenceKind.UNKNOWN);
                        saveItem(contact);
                    }
                    break;
                case BOT:
                case OFFICIAL:
                    break;
            }
        }
    }

    /**
     * GENERAL and OFFICIAL contacts go through StatusFilter. Any other type falls out of the
     * switch without a write.
     */
    private void applyOfflineState(ImplicitOfflineChange change) {
        Optional<BaseContact> contactOp = findOptionalItem(change.getUserId());
        if (contactOp.isPresent()) {
            switch (contactOp.get().getType()) {
                case GENERAL:
                case OFFICIAL:
                    StatusContact contact = (StatusContact) contactOp.get();
                    if (StatusFilter.of(change).matches(contact)) {
                        saveItem(contact);
                    }
                    break;
            }
        }
    }

    /**
     * The lookup uses findGeneral, so only general contacts react. An already-online contact keeps
     * its old last-active time, because only an offline-to-online transition is written.
     */
    private void applyOnlineChange(OnlineChange change) {
        Optional<GeneralContact> contactOp = getCache().findGeneral(change.getUserId());
        if (contactOp.isPresent()) {
            GeneralContact contact = contactOp.get();
            if (!contact.isOnline()) {
                contact.setOnline(true);
                contact.setLastActiveTime(change.getLastActiveTime());
                contact.setPresence(PresenceKind.UNKNOWN);
                saveItem(contact);
            }
        }
    }

    /**
     * 应用一批状态变更。
     */
    public void applyOnlineStatus(PresenceBatch batch) {
        // One cache fetch covers every id in the batch. Ids absent from the cache are skipped, no
        // contacts are created, and bots are never changed.
        List<PresenceChange> changes = batch.getChanges();
        ImmutableList<Long> ids = IdExtractor.toIdList(changes);
        Map<Long, Contact> dbMap = getCache().fetchContacts(ids);
        List<Contact> contacts = new ArrayList<Contact>();
        for (PresenceChange change : changes) {
            long key = change.getUserId();
            if (dbMap.containsKey(key)) {
                Contact contact = dbMap.get(key);
                switch (contact.getType()) {
                    case GENERAL:
                    case OFFICIAL:
                        if (StatusFilter.of(change).matches((StatusContact) contact)) {
                            contacts.add(contact);
                        }
                        break;
                    case BOT:
                        break;
                }
            }
        }
        saveContacts(contacts);
    }

    /**
     * 应用批量状态更新。
     */
    public void applyPresenceBatchEvent(PresenceBatchEvent event) {
        // Batch presence, offline and online events all delegate to applyOnlineStatus, so they
        // share its filtering rules.
        applyOnlineStatus(event.getBatch());
    }

    /**
     * 应用联系人状态更新。
     */
    public void applyContactStatusEvent(ContactStatusEvent event) {
        // When the event carries a user type, the lookup is done by that type, and UNKNOWN yields
        // absent. When it carries none, the cache resolves the id without a type.
        Optional<BaseContact> absent = Optional.absent();
        Optional<BaseContact> contactOp;
        if (event.getUserType().isPresent()) {
            Contact.ContactType type = Contact.ContactType.from(event.getUserType().get());
            contactOp = Contact.ContactType.UNKNOWN != type ? Optional.of(getItemByType(event.getUserId(), type)) : absent;
        }
        else {
            contactOp = findOptionalItem(event.getUserId());
        }
        if (contactOp.isPresent()) {
            switch (contactOp.get().getType()) {
                case GENERAL: {
                    GeneralContact contact = (GeneralContact) contactOp.get();
                    if (GeneralFilter.of(event).matches(contact)) {
                        saveItem(contact);
                        // Only the general branch notifies ContactUpdateNotifier, and only after
                        // its save.
                        ContactUpdateNotifier.getInstance().onContactUpdated(contact);
                    }
                    break;
                }
                case BOT: {
                    BotContact bot = (BotContact) contactOp.get();
                    if (getBotFilter().of(event).matches(bot)) {
                        saveItem(bot);
                    }
                    break;
                }
                case OFFICIAL: {
                    OfficialContact official = (OfficialContact) contactOp.get();
                    if (OfficialFilter.of(event).matches(official)) {
                        saveItem(official);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 应用下线更新。
     */
    public void applyOfflineBatchEvent(OfflineBatchEvent event) {
        applyOnlineStatus(event.getBatch());
    }

    /**
     * 应用上线更新。
     */
    public void applyOnlineBatchEvent(OnlineBatchEvent event) {
        applyOnlineStatus(event.getBatch());
    }

    /**
     * 应用会话联系人列表。
     */
    public void applyContactList(PresenceHolder response) {
        List<Contact> contacts = new ArrayList<Contact>();
        // Sessions whose user type is UNKNOWN are skipped before any lookup. The others are
        // fetched by type and filtered with ContactChangeFilter.
        for (MetooEvent event : response.getActiveSessions()) {
            if (Contact.ContactType.UNKNOWN != event.getUserType()) {
                BaseContact contact = getItemByType(event.getId(), event.getUserType());
                if (ContactChangeFilter.of(event).matches(contact)) {
                    contacts.add(contact);
                }
            }
        }
        saveContacts(contacts);
    }

    /**
     * 应用联系人集合。
     */
    public void applyContactSetEvent(ContactSetEvent event) {
        Set<Long> ids = IdExtractor.toIdSet(event.getItems());
        // The cache map is typed as BotContact, so every cached contact for these ids is treated
        // as a bot.
        Map<Long, BotContact> map = getCache().fetchMap(ids);
        ImmutableList.Builder<BaseContact> builder = new ImmutableList.Builder<BaseContact>();
        for (ContactSetEvent.Item item : event.getItems()) {
            BotContact baseContact = map.get(item.getId());
            if (baseContact == null) {
                // 直接添加新联系人
                builder.add(ContactFactory.create(item));
            }
            else {
                if (BotFilter.getInstance().of(item).matches(baseContact)) {
                    builder.add(baseContact);
                }
            }
        }
        ImmutableList<BaseContact> result = builder.build();
        // An empty result makes no store call.
        if (!result.isEmpty()) {
            saveContacts(result);
        }
    }

    /**
     * 应用最近会话事件。
     */
    public void applyContactListEvent(ContactListEvent event) {
        Set<Long> ids = IdExtractor.toIdSet(event.getItems());
        // Same flow as applyContactSetEvent. A new contact is built for an unknown id, and a
        // cached bot is kept only when BotFilter matches.
        Map<Long, BotContact> map = getCache().fetchMap(ids);
        ImmutableList.Builder<BaseContact> builder = new ImmutableList.Builder<BaseContact>();
        for (ContactListEvent.Item item : event.getItems()) {
            BotContact baseContact = map.get(item.getId());
            if (baseContact == null) {
                // 直接添加新联系人
                builder.add(ContactFactory.create(item));
            }
            else {
                if (BotFilter.getInstance().of(item).matches(baseContact)) {
                    builder.add(baseContact);
                }
            }
        }
        ImmutableList<BaseContact> result = builder.build();
        if (!result.isEmpty()) {
            saveContacts(result);
        }
    }

    /**
     * 应用会话消息。
     */
    public void applyCardEvent(MessageContent content) {
        // Only two message types affect contacts. A personal card acts only when its card kind is
        // USER_CARD, and it must then be a ShareCard. A bot user card goes to applyBotUserCard.
        switch (content.getType()) {
            case PERSONAL_CARD:
                ChatCard chatCard = (ChatCard) content;
                CardType card = chatCard.getCardKind();
                if (CardType.USER_CARD == card) {
                    applyShareCard((ShareCard) content);
                }
                break;
            case BOT_USER_CARD:
                applyBotUserCard((BotUserCard) content);
                break;
            default:
                break;
        }
    }

//==========================================================================
// 获取依赖组件
//==========================================================================

    private BotFilter getBotFilter() {
        return BotFilter.getInstance();
    }

    private OrderManager getCache() {
        // The cache here is the OrderManager singleton; every cache lookup in this class goes
        // through it.
        return OrderManager.getInstance();
    }

    private BaseContact getItemByType(long id, Contact.ContactType type) {
        // The contact type is passed to the cache along with the id; callers cast the result to
        // the subclass matching that type.
        return getCache().getContactOfType(id, type);
    }

    private Optional<BaseContact> findOptionalItem(long id) {
        // Calls the same OrderManager singleton that getCache returns.
        return OrderManager.getInstance().findContact(id);
    }

    private ContactStore getStore() {
        return ContactStore.getInstance();
    }

//==========================================================================
// 基本方法
//==========================================================================

    @Override
    protected void saveItem(Contact contact) {
        // Single-contact writes go to ContactStore under the current owner id, while batches use
        // saveAll through saveContacts.
        getStore().saveContact(getOwnerId(), contact);
    }

//==========================================================================
// 访问器
//==========================================================================

    private static class InstanceHolder {
        /**
         * Built when InstanceHolder is first touched, which is the first getInstance call.
         */
        private static final ContactSyncer INSTANCE = new ContactSyncer();
    }

    /**
     * 应用昵称事件（不处理当前登录用户）。
     */
    public static void applyNicknameEvent(NicknameEvent event) {
        final long userId = event.getUserId();
        // The logged-in user's own nickname events are ignored. This static method goes through
        // UserManager rather than ContactStore, unlike the rest of the class.
        if (AccountManager.getInstance().getUserId() != userId) {
            UserManager manager = UserManager.getInstance();
            Contact contact = manager.getContact(userId);
            if (contact.isPlaceholder()) {
                // A placeholder is replaced by a NewContact(userId) before the name is set, so the
                // save never stores the placeholder itself.
                contact = new NewContact(userId);
            }
            contact.setName(event.getNickname());
            manager.saveContact(contact);
        }
    }
}
