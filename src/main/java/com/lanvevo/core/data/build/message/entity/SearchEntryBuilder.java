package com.lanvevo.core.data.build.message.entity;

import com.app.chat.data.model.conversation.message.ChatMessage2;
import com.kit.core.model.message.info.MessageInfo;
import java.util.List;

/**
 * SearchEntryBuilder.
 */
public class SearchEntryBuilder {
    public static ChatMessage2 build(List<MessageInfo> a0) {
        return null;
    }
}
