/*
 * On a successful group update, looks up the cached chat state by the group's resource id, lets
 * the change checker apply the event to it, and saves the state back only when applyTo returns
 * true.
 */
package com.lanvevo.f.o.core.event.handler;

import com.google.common.base.Optional;
import com.lanvevo.core.manager.CacheManager;
import com.lanvevo.framework.logic.change.ChangeChecker;
import com.lanvevo.chat.state.ChatState;
import com.lanvevo.f.o.a.b.b.a.wrapper.GroupUpdateEvent;

public final class GroupInfoRefresher {

    public void handle(GroupUpdateEvent event) {
        if (event.isSuccess()) {
            refresh(event);
        }
    }

    private CacheManager getCache() {
        return CacheManager.getInstance();
    }

    private void refresh(GroupUpdateEvent event) {
        Optional<ChatState> optional = getCache().find(event.getGroup().getResourceId());
        // A group with no cached state is skipped, so this handler never creates a new cache
        // entry.
        if (optional.isPresent()) {
            ChatState source = optional.get();
            if (ChangeChecker.getInstance().forEvent(event).applyTo(source)) {
                getCache().save(source);
            }
        }
    }

}
