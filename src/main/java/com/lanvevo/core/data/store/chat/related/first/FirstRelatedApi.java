package com.lanvevo.core.data.store.chat.related.first;

import java.util.Collection;

/**
 * The first of the three lists of message ids that follow each private chat's messages; a message
 * removed from the chat leaves them.
 */
public abstract class FirstRelatedApi {
    public abstract void clear(long userId, long ownerId, long messageId);

    public abstract void remove(long userId, long ownerId, Collection<Long> messageIds);
}
