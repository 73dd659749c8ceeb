/*
 * Builds member lists for a group, given its id (ownerId) and member ids, in two shapes: full
 * GroupMemberModel rows with a role, and lighter MemberBasicInfo rows. Both fetch all user records
 * in one call, build the current account's row from AccountManager2 data, and skip ids with no
 * record. Names prefer the group alias from MemberCacheManager. Roles compare each id with the
 * owner id from CacheManager and the manager id set from GroupMemberManager.
 */
package com.lanvevo.conversation;

import com.core.base.common.lib.config.member.MemberBasicInfo;
import com.core.sdk.model.contact.UserRecord;
import com.core.sdk.model.view.item.GroupMemberModel;
import com.core.sdk.model.view.item.MemberRole;
import com.core.common.util.lang.text.TextUtil;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.lanvevo.facade.api.GroupMemberManager;
import com.lanvevo.core.manager.CacheManager;
import com.lanvevo.core.manager.MemberCacheManager;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.facade.account.AccountManager2;

import java.util.Set;

public final class GroupMemberMapper {

    /**
     * Output order follows contactIds. Duplicates are collapsed for the record lookup, but each
     * occurrence still yields a row.
     */
    public static ImmutableList<GroupMemberModel> buildMembers(long ownerId, ImmutableList<Long> contactIds) {
        ImmutableList.Builder<GroupMemberModel> builder = new ImmutableList.Builder<>();
        UserManager userInfo = UserManager.getInstance();
        ImmutableMap<Long, UserRecord> contacts = userInfo.getUsers(ImmutableSet.copyOf(contactIds));
        // managerId holds the group owner's id; it is compared against each member id to pick
        // OWNER.
        long managerId = getKeyService().getOwnerId(ownerId);
        Set<Long> managerIds = GroupMemberManager.getInstance().getManagerIds(ownerId);
        for (long contactId : contactIds) {
            AccountManager2 account = AccountManager2.getInstance();
            if (contactId == account.getUserId()) {
                builder.add(buildSelfMember(account, ownerId, managerId, managerIds));
            } else {
                UserRecord contact = contacts.get(contactId);
                if (contact != null) {
                    builder.add(buildMember(contact, ownerId, managerId, managerIds));
                }
            }
        }
        return builder.build();
    }

    /**
     * Iterates the same way as buildMembers but assigns no roles, so manager ids are not fetched.
     */
    public static ImmutableList<MemberBasicInfo> buildMemberInfos(long ownerId, ImmutableList<Long> contactIds) {
        ImmutableList.Builder<MemberBasicInfo> builder = new ImmutableList.Builder<>();
        UserManager userInfo = UserManager.getInstance();
        ImmutableMap<Long, UserRecord> contacts = userInfo.getUsers(ImmutableSet.copyOf(contactIds));
        long managerId = getKeyService().getOwnerId(ownerId);
        for (long contactId : contactIds) {
            AccountManager2 account = AccountManager2.getInstance();
            if (contactId == account.getUserId()) {
                builder.add(buildSelfMemberInfo(account, ownerId));
            } else {
                UserRecord contact = contacts.get(contactId);
                if (contact != null) {
                    builder.add(buildMemberInfo(contact, ownerId, managerId));
                }
            }
        }
        return builder.build();
    }

    private static GroupMemberModel buildMember(UserRecord contact, long defaultId, long userId, Set<Long> managerIds) {
        long remoteId = contact.getId();
        String remoteName = contact.getName();
        // Anonymous users keep their record name, and the alias lookup is skipped for them.
        if (!contact.isAnonymous()) {
            Optional<String> aliasOpt = findRemark(remoteId, defaultId);
            remoteName = aliasOpt.or(contact.getName());
        }
        MemberRole role = resolveRole(remoteId, userId, managerIds);
        return new GroupMemberModel(remoteId, remoteName, contact.getAvatar(), contact.getContactType(), contact.getNameIndex(), role);
    }

    /**
     * Unlike buildMember, the alias is looked up even for anonymous users, and the avatar comes
     * from getAvatarUrl.
     */
    private static MemberBasicInfo buildMemberInfo(UserRecord contact, long defaultId, long managerId) {
        long remoteId = contact.getId();
        Optional<String> aliasOpt = findRemark(remoteId, defaultId);
        String name = aliasOpt.or(contact.getName());
        return new MemberBasicInfo(remoteId, name, contact.getAvatarUrl());
    }

    private static GroupMemberModel buildSelfMember(AccountManager2 contact, long defaultId, long userId, Set<Long> managerIds) {
        long remoteId = contact.getUserId();
        Optional<String> aliasOpt = findRemark(remoteId, defaultId);
        String name = aliasOpt.or(contact.getNickname());
        MemberRole role = resolveRole(remoteId, userId, managerIds);
        // The name index is computed from the resolved name, alias included, instead of coming
        // from a user record.
        return new GroupMemberModel(remoteId, name, contact.getAvatar(), contact.getContactType(),
                TextUtil.toNameIndex(name), role);
    }

    private static MemberBasicInfo buildSelfMemberInfo(AccountManager2 contact, long defaultId) {
        long remoteId = contact.getUserId();
        Optional<String> aliasOpt = findRemark(remoteId, defaultId);
        String name = aliasOpt.or(contact.getNickname());
        return new MemberBasicInfo(remoteId, name, contact.getAvatarUrl());
    }

    private static CacheManager getKeyService() {
        return CacheManager.getInstance();
    }

    /**
     * The parameters are swapped when calling getAlias: the cache takes the group id first and the
     * member id second.
     */
    private static Optional<String> findRemark(long userId, long ownerId) {
        MemberCacheManager relationService = MemberCacheManager.getInstance();
        return relationService.getAlias(ownerId, userId);
    }

    /**
     * Owner wins over manager. With owner 5 and managers {5, 8}, member 5 is OWNER, 8 is MANAGER
     * and 9 is COMMON_MEMBER.
     */
    private static MemberRole resolveRole(long memberId, long userId, Set<Long> managerIds) {
        return memberId == userId ? MemberRole.OWNER :
                (managerIds.contains(memberId) ? MemberRole.MANAGER : MemberRole.COMMON_MEMBER);
    }
}
