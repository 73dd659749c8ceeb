/*
 * Base for conversations that carry a count and a badge count and that always report isNull as
 * false; the conversation type is left to subclasses. Both counts are primitive ints, so their
 * Optional getters are always present.
 */
package com.chat.client.data.remote.sync.conversation;

import com.chat.client.model.base.BaseModel;
import com.google.common.base.Function;
import com.google.common.base.Optional;

public abstract class CountedConversation extends BaseModel implements Conversation {
    private final int badgeCount;
    private final int count;

    protected CountedConversation(final long id, final int count, final int badgeCount) {
        super(id);
        this.count = count;
        this.badgeCount = badgeCount;
    }

    public final Optional<Integer> getBadgeCount() {
        return Optional.fromNullable(badgeCount);
    }

    public final Optional<Integer> getCount() {
        return Optional.fromNullable(count);
    }

    /**
     * Maps the count to whether it is positive: 3 gives Optional.of(true), while 0 or a negative
     * count gives Optional.of(false).
     */
    public final Optional<Boolean> hasCount() {
        return getCount().transform(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(final Integer input) {
                return input > 0;
            }
        });
    }

    @Override
    public final boolean isNull() {
        return false;
    }
}
