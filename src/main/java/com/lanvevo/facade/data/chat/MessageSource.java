package com.lanvevo.facade.data.chat;

import com.core.app.model.chat.section.ChatSection;
import java.util.List;

/**
 * MessageSource.
 */
public class MessageSource {
    public List<ChatSection> loadArchived() {
        return new java.util.ArrayList<>();
    }

    public List<ChatSection> loadSections() {
        return new java.util.ArrayList<>();
    }
}
