package com.lanvevo.app.util;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.im.sdk.domain.status.ReadStatus;
import com.lanvevo.client.service.messaging.protocol.entity.response.user.MerchantListResponse;
import com.lanvevo.facade.data.entity.group.MemberRef;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Small conversions between the id lists, refs and read times the messages and replies carry.
 */
public class OptionalTimes {
    /** The user ids the refs point at, each once. */
    public static Set<Long> collectUserIds(ImmutableList<MemberRef> refs) {
        Set<Long> ids = new HashSet<>();
        for (MemberRef ref : refs) {
            ids.add(ref.getUserId());
        }
        return ids;
    }

    /** A message's read status is the time it was read, absent while unread. */
    public static Optional<Long> readTimeOf(Optional<ReadStatus> readStatus) {
        return readStatus.isPresent() ? Optional.of(readStatus.get().getReadAt()) : Optional.<Long>absent();
    }

    /** The ids in the order given, as an immutable list. */
    public static ImmutableList<Long> toIdList(ImmutableList<Long> ids) {
        return ImmutableList.copyOf(ids);
    }

    /** The user ids of the merchants, in their order. */
    public static ImmutableList<Long> toIdList(Collection<MerchantListResponse.Merchant> merchants) {
        ImmutableList.Builder<Long> ids = ImmutableList.builder();
        for (MerchantListResponse.Merchant merchant : merchants) {
            ids.add(merchant.getUid());
        }
        return ids.build();
    }
}
