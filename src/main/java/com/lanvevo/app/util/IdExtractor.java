package com.lanvevo.app.util;

import com.core.model.protocol.data.room.update.change.record.MemberRecord;
import com.google.common.collect.ImmutableList;
import com.lanvevo.app.net.api.data.model.group.role.member.GroupRoleMember;
import com.lanvevo.app.protocol.api.push.event.model.bot.ContactSetEvent;
import com.platform.client.event.user.presence.PresenceChange;
import com.platform.client.protocol.response.group.update.model.GroupUpdateEvent;
import com.platform.client.protocol.response.session.event.common.bot.ContactListEvent;
import com.platform.client.protocol.response.user.data.friend.list.entry.typed.ServerItem;

import java.util.LinkedHashSet;
import java.util.Set;

/** Reads the user ids out of the items of a reply or push, for one batched load. */
public final class IdExtractor {

    private IdExtractor() {
    }

    public static Set<Long> toIdSet(Iterable<?> items) {
        Set<Long> ids = new LinkedHashSet<Long>();
        for (Object item : items) {
            ids.add(idOf(item));
        }
        return ids;
    }

    /** The ids in item order, repeats kept. */
    public static ImmutableList<Long> toIdList(Iterable<?> items) {
        ImmutableList.Builder<Long> ids = ImmutableList.builder();
        for (Object item : items) {
            ids.add(idOf(item));
        }
        return ids.build();
    }

    private static long idOf(Object item) {
        if (item instanceof ServerItem) {
            return ((ServerItem) item).getUserId();
        }
        if (item instanceof GroupRoleMember) {
            return ((GroupRoleMember) item).getUserId();
        }
        if (item instanceof MemberRecord) {
            return ((MemberRecord) item).getId();
        }
        if (item instanceof PresenceChange) {
            return ((PresenceChange) item).getUserId();
        }
        if (item instanceof GroupUpdateEvent.Update) {
            return ((GroupUpdateEvent.Update) item).getId();
        }
        if (item instanceof ContactSetEvent.Item) {
            return ((ContactSetEvent.Item) item).getId();
        }
        if (item instanceof ContactListEvent.Item) {
            return ((ContactListEvent.Item) item).getId();
        }
        throw new IllegalArgumentException("no user id in " + item);
    }
}
