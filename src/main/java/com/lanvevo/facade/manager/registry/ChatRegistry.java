package com.lanvevo.facade.manager.registry;

import com.core.app.chat.data.session.target.current.Message;
import com.core.app.model.chat.section.ChatSummary;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

/**
 * ChatRegistry.
 */
public class ChatRegistry {
    private static final ChatRegistry INSTANCE = new ChatRegistry();

    public Optional<? extends Message> getCurrentTarget() {
        return Optional.absent();
    }

    public static ChatRegistry getInstance() {
        return INSTANCE;
    }

    public ImmutableList<ChatSummary> listRecent() {
        return ImmutableList.of();
    }
}
