package com.lanvevo.app.logic.chat.message.event.system.json.codec;

import com.app.client.core.api.params.ParamsWriter;
import com.d.a.l.b.c.a.d.ChatEvent;
import com.d.a.l.b.c.a.d.SimpleTextSystemMessageEvent;
import com.d.b.b.a.o.json.JsonObject;

/**
 * Writes a system event as the content of a SYSTEM message: its type ("tp") and, for a text
 * notice, the text. GroupMessageParser reads it back by "tp".
 */
public final class SystemEventCodec extends ParamsWriter {

    private SystemEventCodec() {
    }

    public static JsonObject encode(ChatEvent event) {
        JsonObject params = newParams();
        putInt(params, "tp", event.getEventType().getValue());
        if (event instanceof SimpleTextSystemMessageEvent) {
            putString(params, "text", ((SimpleTextSystemMessageEvent) event).getText());
        }
        return params;
    }
}
