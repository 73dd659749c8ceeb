package com.lanvevo.chat.data.search.index.convert;

import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.TextContent;
import com.core.framework.runtime.core.entity.search.index.IndexEntry;
import com.lanvevo.chat.model.message.GroupMessage;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns group messages into search index entries: one per message, keyed by its seq, holding the
 * text of a text message; other messages (images) are found by seq alone and hold "".
 */
public class IndexEntryConverter {
    public static List<IndexEntry> convert(List<GroupMessage> messages) {
        List<IndexEntry> entries = new ArrayList<>();
        for (GroupMessage message : messages) {
            MessageContent content = message.getContent();
            String text = content instanceof TextContent ? ((TextContent) content).getText() : "";
            entries.add(new IndexEntry(message.getSeq(), text));
        }
        return entries;
    }
}
