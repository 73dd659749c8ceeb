package com.lanvevo.framework.net.api.push.room.event;

import com.google.common.base.Optional;
import com.platform.client.protocol.response.user.data.friend.list.entry.typed.ServerItem;
import java.util.List;

/**
 * A group as the server reports it after this user joined or was moved: its id, whether the
 * change is forced (the group is to be dropped), whether the group is enabled for this user, and
 * its member list when the server sends one. Flags the server leaves out are absent.
 */
public class AdjustEvent {

    private final long id;
    private final Optional<Boolean> forced;
    private final Optional<Boolean> enabled;
    private final Optional<List<ServerItem>> items;

    public AdjustEvent(long id, Optional<Boolean> forced, Optional<Boolean> enabled, Optional<List<ServerItem>> items) {
        this.id = id;
        this.forced = forced;
        this.enabled = enabled;
        this.items = items;
    }

    public long getId() {
        return id;
    }

    public Optional<Boolean> isForced() {
        return forced;
    }

    public Optional<Boolean> isEnabled() {
        return enabled;
    }

    public Optional<List<ServerItem>> getItems() {
        return items;
    }
}
