package com.lanvevo.client.network.api.response.result.model.sync;

import com.chat.client.data.remote.sync.conversation.TimedAction;
import com.google.common.collect.ImmutableList;
import com.lanvevo.f.o.a.a.a.b.a.a.FriendGroup;
import java.util.List;

/**
 * One synced user item: its version, the profile (null when the reply has none), the timed
 * actions and the friend groups.
 */
public class SyncItem {

    private final long version;
    private final Profile profile;
    private final List<TimedAction> timedActions;
    private final ImmutableList<FriendGroup> groups;

    public SyncItem(long version, Profile profile, List<TimedAction> timedActions, ImmutableList<FriendGroup> groups) {
        this.version = version;
        this.profile = profile;
        this.timedActions = timedActions;
        this.groups = groups;
    }
}
