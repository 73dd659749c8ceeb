package com.im.client.model.chat.conversation;

import com.lanvevo.android.cache.ContextUtils;

import yx.parrot.im.R;

/**
 * The conversation list's row that holds the archived chats with strangers: its id and age; its
 * title is the strangers' label.
 */
public abstract class ArchiveConversation implements DisplayableConversation {
    private final long uniqueId;
    private final int age;

    public ArchiveConversation(long uniqueId, int age) {
        this.uniqueId = uniqueId;
        this.age = age;
    }

    @Override
    public long getId() {
        return uniqueId;
    }

    @Override
    public String getTitle() {
        return ContextUtils.getSharedContext().getString(R.string.stranger);
    }
}
