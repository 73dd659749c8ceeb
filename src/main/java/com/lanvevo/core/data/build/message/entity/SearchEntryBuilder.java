package com.lanvevo.core.data.build.message.entity;

import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.TextContent;
import com.kit.client.base.api.search.index.entry.SearchEntry;
import com.kit.core.model.message.info.MessageInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns private chat messages into search index entries: one per message, keyed by its id, with
 * the text of a text message ("" for others, such as images).
 */
public class SearchEntryBuilder {
    public static List<SearchEntry> build(List<MessageInfo> infos) {
        List<SearchEntry> entries = new ArrayList<>();
        for (MessageInfo info : infos) {
            MessageContent content = info.content();
            String text = content instanceof TextContent ? ((TextContent) content).getText() : "";
            entries.add(new SearchEntry(info.messageId(), text));
        }
        return entries;
    }
}
