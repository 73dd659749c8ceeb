package com.lanvevo.facade.api;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.lanvevo.chat.protocol.net.http.model.request.setting.ResourceEsd;
import com.lanvevo.client.net.api.http.request.setting.EditRoomRequest;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Whether a group chat is in self-destruct mode. An admin switches it ("yxroom/edt", "esd" 1 or 0);
 * the group's members learn it from the server's notice (105 on, 106 off). Apart from it, the
 * owner's permission lets members switch it (GroupManager's enable/disableOpenDestroyModel).
 */
public final class GroupDestructModeManager {

    private static final GroupDestructModeManager INSTANCE = new GroupDestructModeManager();

    private final Set<Long> destructing = ConcurrentHashMap.newKeySet();

    private GroupDestructModeManager() {
    }

    public static GroupDestructModeManager getInstance() {
        return INSTANCE;
    }

    public boolean isDestructModeOn(long groupId) {
        return destructing.contains(groupId);
    }

    /** Keeps the group's mode: as switched here, or as the server's notice in the group tells it. */
    public void keepDestructMode(long groupId, boolean on) {
        if (on) {
            destructing.add(groupId);
        } else {
            destructing.remove(groupId);
        }
    }

    /** Asks the server to switch the group's mode; it is kept here once the server took it. */
    public void switchDestructMode(MessageListener listener, long groupId, boolean on) {
        new EditRoomRequest(result -> {
            if (result.isSuccess()) {
                keepDestructMode(groupId, on);
            }
            listener.onMessage(result);
        }, new ResourceEsd(groupId, on ? "1" : "0")).buildRoomRequest();
    }
}
