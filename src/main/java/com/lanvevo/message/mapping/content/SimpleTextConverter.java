/*
 * Wraps a synced message's raw content string, without parsing it, as the text of a simple text
 * system event.
 */
package com.lanvevo.message.mapping.content;

import com.d.a.l.b.c.a.d.SimpleTextSystemMessageEvent;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class SimpleTextConverter {

    public static SimpleTextSystemMessageEvent convertSimpleText(ChatMessageProto message) {
        return new SimpleTextSystemMessageEvent(message.getContent());
    }
}
