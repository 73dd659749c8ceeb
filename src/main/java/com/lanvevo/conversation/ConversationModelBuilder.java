/*
 * Builds the conversation view models for one group's member list. Ids are collected from the
 * member refs, their contacts are fetched in one batch, and each ref becomes a model typed by
 * contact kind. The current account is handled separately, from AccountManager2 data and the
 * member cache, rather than from the fetched contacts. Display names prefer the alias stored in
 * MemberCacheManager under the id passed as userId, and fall back to the contact or user name.
 */
package com.lanvevo.conversation;

import com.chat.client.model.user.Contact;
import com.core.sdk.model.view.item.BotConversationModel;
import com.core.sdk.model.view.item.ConversationModel;
import com.core.sdk.model.view.item.GeneralConversationModel;
import com.core.sdk.model.view.item.OfficialConversationModel;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.data.cache.OrderManager;
import com.lanvevo.facade.data.entity.group.MemberRef;
import com.lanvevo.core.manager.MemberCacheManager;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.model.contact.bot.BotContact;
import com.lanvevo.app.core.contact.model.OfficialContact;
import com.lanvevo.app.model.contact.impl.OrderDetail;
import com.lanvevo.app.util.OptionalTimes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ConversationModelBuilder {

    /**
     * Output keeps memberRefs order but may be shorter: refs whose contact is missing from the
     * fetched map, or whose contact type has no builder, are dropped. userId is the id given to
     * the member cache for both membership and alias lookups.
     */
    public static List<ConversationModel> buildConversations(long userId, ImmutableList<MemberRef> memberRefs) {
        Set<Long> contactIds = OptionalTimes.collectUserIds(memberRefs);
        Map<Long, Contact> contacts = OrderManager.getInstance().getContacts(contactIds);
        List<ConversationModel> models = new ArrayList<>();
        long selfId = getCurrentUserId();

        for (MemberRef memberRef : memberRefs) {
            // the current user is built from the local account instead of the contact map
            if (memberRef.getUserId() == selfId) {
                AccountManager2 accountManager = AccountManager2.getInstance();
                // Membership for the self row comes from the member cache, while other rows use
                // the ref's own isInGroup flag.
                boolean selfInGroup = MemberCacheManager.getInstance().isMember(userId, selfId);
                GeneralConversationModel groupModel = buildGroupModel(accountManager, userId, selfInGroup);
                models.add(groupModel);
            } else {
                Contact contact = contacts.get(memberRef.getUserId());
                if (contact != null) {
                    Optional<? extends ConversationModel> model = buildConversation(userId, contact, memberRef.isInGroup());
                    if (model.isPresent()) {
                        models.add(model.get());
                    }
                }
            }
        }
        return models;
    }

    private static Optional<? extends ConversationModel> buildConversation(long userId, Contact contact, boolean inGroup) {
        Optional<? extends ConversationModel> optional = Optional.absent();
        // OFFICIAL, GENERAL and BOT each cast the contact to their concrete type; any other type
        // falls to default and returns absent. The default label sits before BOT, which does not
        // change matching.
        switch (contact.getContactType()) {
            case OFFICIAL:
                OfficialConversationModel officialModel = buildOfficialModel((OfficialContact) contact, userId, inGroup);
                optional = Optional.of(officialModel);
                break;
            case GENERAL:
                GeneralConversationModel generalModel = buildGeneralModel((OrderDetail) contact, userId, inGroup);
                optional = Optional.of(generalModel);
                break;
            default:
                break;
            case BOT:
                BotConversationModel botModel = buildBotModel((BotContact) contact, userId, inGroup);
                optional = Optional.of(botModel);
                break;
        }
        return optional;
    }

    private static GeneralConversationModel buildGroupModel(AccountManager2 accountManager, long userId, boolean inGroup) {
        long remoteId = accountManager.getUserId();
        String name = accountManager.getGroupNickname(userId).or(accountManager.getNickname());
        String avatarTag = accountManager.getAvatar();
        // The self row is always marked as a friend, and its group nickname wins over the account
        // nickname when present.
        return new GeneralConversationModel(remoteId, name, avatarTag, true, inGroup);
    }

    private static BotConversationModel buildBotModel(BotContact detail, long userId, boolean inGroup) {
        long remoteId = detail.getId();
        String name = resolveName(userId, remoteId);
        return new BotConversationModel(remoteId, name, detail.getAvatar(), inGroup);
    }

    private static GeneralConversationModel buildGeneralModel(OrderDetail detail, long userId, boolean inGroup) {
        long remoteId = detail.getId();
        Optional<String> aliasOpt = findAlias(userId, remoteId);
        // Unlike bots and official accounts, a general contact falls back to its own stored name,
        // not to the name UserManager holds.
        String name = aliasOpt.or(detail.getName());
        return new GeneralConversationModel(remoteId, name, detail.getAvatar(), detail.isFriend(), inGroup);
    }

    private static OfficialConversationModel buildOfficialModel(OfficialContact detail, long userId, boolean inGroup) {
        long remoteId = detail.getId();
        String name = resolveName(userId, remoteId);
        return new OfficialConversationModel(remoteId, name, detail.getAvatar(), detail.isFriend(), inGroup);
    }

    /**
     * Uses the member cache alias first, otherwise the name UserManager holds for contactId.
     * UserManager is queried even when an alias exists, because Optional.or takes its fallback as
     * an already evaluated argument.
     */
    private static String resolveName(long userId, long contactId) {
        Optional<String> aliasOptional = findAlias(userId, contactId);
        UserManager userInfo = UserManager.getInstance();
        return aliasOptional.or(userInfo.getName(contactId));
    }

    private static long getCurrentUserId() {
        AccountManager2 accountManager = AccountManager2.getInstance();
        return accountManager.getUserId();
    }

    private static Optional<String> findAlias(long userId, long contactId) {
        return MemberCacheManager.getInstance().getAlias(userId, contactId);
    }

}
