/*
 * Pairs group ids with the member cache entry for one contact, producing one ChatMemberInfo per
 * group in the order given.
 */
package com.lanvevo.conversation;

import com.google.common.collect.ImmutableList;
import com.lanvevo.core.manager.MemberCacheManager;
import com.lanvevo.facade.data.member.ChatMemberInfo;

import java.util.List;

public class RelationFactory {

    private static MemberCacheManager getRelationService() {
        return MemberCacheManager.getInstance();
    }

    public static ChatMemberInfo createRelation(long contactId, long ownerId) {
        return new ChatMemberInfo(ownerId, getRelationService().getMember(contactId, ownerId));
    }

    /**
     * An empty list yields an empty result; a repeated group id yields a repeated entry, each
     * looked up separately.
     */
    public static ImmutableList<ChatMemberInfo> createRelations(long contactId, List<Long> ownerIds) {
        ImmutableList.Builder<ChatMemberInfo> builder = ImmutableList.builder();
        for (Long ownerId : ownerIds) {
            builder.add(createRelation(contactId, ownerId));
        }
        return builder.build();
    }
}
