package com.im.sdk.domain;

import com.app.client.model.GroupMember;
import com.google.common.base.Optional;

/**
 * A group member that a system message names by id and name only: no alias, join time unknown (-1),
 * not flagged.
 */
public class Pair extends GroupMember {

    public Pair(long userId, String name) {
        super(userId, name, Optional.<String>absent(), -1L, false);
    }
}
