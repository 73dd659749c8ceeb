package com.lanvevo.facade.api;

import com.core.app.model.chat.section.ChatSummary;
import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.manager.registry.ChatRegistry;

/**
 * The archived chats (stranger chats folded into one archive row), kept apart from the
 * conversation list that AppStateService holds.
 */
public class ArchiveService {

    private static final ArchiveService INSTANCE = new ArchiveService();

    private ArchiveService() {
    }

    public static ArchiveService getInstance() {
        return INSTANCE;
    }

    /** The archived chats (those with strangers), one summary each, newest first; empty when none is archived. */
    public ImmutableList<ChatSummary> getArchivedSummaries() {
        return ChatRegistry.getInstance().listStrangers();
    }
}
