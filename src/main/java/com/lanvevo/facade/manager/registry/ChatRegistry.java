package com.lanvevo.facade.manager.registry;

import com.core.app.chat.data.session.target.current.Message;
import com.core.app.model.chat.section.ChatSummary;
import com.core.data.chat.type.ChatType;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

/**
 * ChatRegistry.
 */
public class ChatRegistry {
    public Optional<? extends Message> getCurrentTarget() {
        return null;
    }

    public static ChatRegistry getInstance() {
        return null;
    }

    public ImmutableList<ChatSummary> listRecent() {
        return null;
    }

    public Object markRead(ChatType a0, long a1, Object a2) {
        return null;
    }

    public void notifyChanged(ChatType a0, long a1) {
    }
}
