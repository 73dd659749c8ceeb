/*
 * Finds the largest id anywhere in a ConversationDetail. maxId gathers eight scalar ids into one
 * set, along with the largest value from each non-empty list of ranges, spans and items. It also
 * adds every id from IdCollector.toIdSet and the optional extra id, then takes the maximum of the
 * set. The private helpers first reduce each range, span or item to its own largest value, so only
 * the per-list maxima reach the main set.
 */
package com.lanvevo.app.message.protocol.client.registry;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.lanvevo.app.message.remote.api.model.request.sync.ConversationDetail;
import com.lanvevo.app.message.protocol.client.model.request.conversation.ConversationItem;
import com.shared.api.im.protocol.data.request.conversation.IdRange;
import com.shared.api.im.protocol.data.request.conversation.IdSpan;
import com.app.client.core.api.ids.IdCollector;

import java.util.Collections;
import java.util.HashSet;

public final class MaxIdCalculator {
    public long maxId(ConversationDetail cd) {
        // A set is enough because only the maximum is read, and duplicate ids collapse without
        // changing it. The eight scalar adds make the set non-empty before the final
        // Collections.max.
        var list = new HashSet<Long>();
        list.add(cd.getLastMsgId());
        list.add(cd.getLastGroupMsgId());
        list.add(cd.getLastPrivateId());
        list.add(cd.getLastSecuredId());
        list.add(cd.getLastGroupSeq());
        list.add(cd.getLastSecretId());
        list.add(cd.getLastReadId());
        list.add(cd.getLastSeqId());

        // These emptiness checks guard the list helpers, which call Collections.max on the built
        // set; that call throws NoSuchElementException for a list with no entries.
        if (!cd.getRanges().isEmpty()) {
            list.add(maxOfRangeList(cd.getRanges()));
        }

        if (!cd.getSpans().isEmpty()) {
            list.add(maxOfSpanList(cd.getSpans()));
        }
        if (!cd.getItems().isEmpty()) {
            list.add(maxOfPairList(cd.getItems()));
        }

        var ids = IdCollector.toIdSet(cd.getIds());
        list.addAll(ids);

        var eid = cd.getExtraId();
        if (eid.isPresent()) {
            list.add(eid.get());
        }

        return Collections.max(list);
    }

    private long maxOfRange(IdRange range) {
        // For example, a range with ids 3, 9, 9 and 5 gives the set 3, 9, 5, and the method
        // returns 9.
        ImmutableSet<Long> valueSet = ImmutableSet.of(range.getFirstId(), range.getSecondId(),
                range.getThirdId(), range.getFourthId());
        return Collections.max(valueSet);
    }

    private long maxOfSpan(IdSpan span) {
        ImmutableSet<Long> valueSet = ImmutableSet.of(span.getFirstId(), span.getSecondId(),
                span.getThirdId(), span.getFourthId());
        return Collections.max(valueSet);
    }

    private long maxOfPair(ConversationItem item) {
        ImmutableSet<Long> valueSet = ImmutableSet.of(item.getFirstId(), item.getSecondId());
        return Collections.max(valueSet);
    }

    private long maxOfRangeList(ImmutableList<IdRange> list) {
        // Each range contributes only its own maximum. Ranges of 1, 4, 2, 3 and 7, 0, 0, 0 yield 4
        // and 7, so the list maximum is 7.
        ImmutableSet.Builder<Long> builder = new ImmutableSet.Builder<>();
        for (IdRange range : list) {
            builder.add(maxOfRange(range));
        }
        var valueSet = builder.build();
        return Collections.max(valueSet);
    }

    private long maxOfSpanList(ImmutableList<IdSpan> list) {
        ImmutableSet.Builder<Long> builder = new ImmutableSet.Builder<>();
        for (IdSpan span : list) {
            builder.add(maxOfSpan(span));
        }
        var valueSet = builder.build();
        return Collections.max(valueSet);
    }

    private long maxOfPairList(ImmutableList<ConversationItem> list) {
        ImmutableSet.Builder<Long> builder = new ImmutableSet.Builder<>();
        for (ConversationItem item : list) {
            builder.add(maxOfPair(item));
        }
        var valueSet = builder.build();
        return Collections.max(valueSet);
    }
}
