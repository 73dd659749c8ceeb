package com.lanvevo.client.network.api.response.result.model.sync;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.client.network.api.common.model.contact.FullContact;

/**
 * A page of contacts from the sync reply: the cursor, the count and the contacts, each absent when
 * the reply has none.
 */
public class FeedPage {

    private final Optional<Long> cursor;
    private final Optional<Integer> count;
    private final Optional<ImmutableList<FullContact>> contacts;

    public FeedPage(Optional<Long> cursor, Optional<Integer> count, Optional<ImmutableList<FullContact>> contacts) {
        this.cursor = cursor;
        this.count = count;
        this.contacts = contacts;
    }
}
