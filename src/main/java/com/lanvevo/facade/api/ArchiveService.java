package com.lanvevo.facade.api;

import com.core.app.model.chat.section.ChatSummary;
import com.google.common.collect.ImmutableList;

/**
 * The archived chats (stranger chats folded into one archive row), kept apart from the
 * conversation list that AppStateService holds.
 */
public class ArchiveService {

    private static final ArchiveService INSTANCE = new ArchiveService();

    private volatile ImmutableList<ChatSummary> archivedSummaries = ImmutableList.of();

    private ArchiveService() {
    }

    public static ArchiveService getInstance() {
        return INSTANCE;
    }

    /** The archived chats, one summary each; empty when none is archived. */
    public ImmutableList<ChatSummary> getArchivedSummaries() {
        return archivedSummaries;
    }
}
