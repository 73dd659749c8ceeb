package com.lanvevo.client.network.api.response.result.model.sync;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.client.network.api.common.model.contact.FullContact;

/**
 * The users of the sync reply: the cursor and the users, each absent when the reply has none.
 */
public class UserRich {

    private final Optional<Long> cursor;
    private final Optional<ImmutableList<FullContact>> users;

    public UserRich(Optional<Long> cursor, Optional<ImmutableList<FullContact>> users) {
        this.cursor = cursor;
        this.users = users;
    }

    public Optional<ImmutableList<FullContact>> getUsers() {
        return users;
    }
}
