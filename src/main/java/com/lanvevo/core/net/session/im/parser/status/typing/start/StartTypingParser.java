package com.lanvevo.core.net.session.im.parser.status.typing.start;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.session.im.model.push.notify.typing.start.TypingMessage;

/**
 * StartTypingParser.
 */
public class StartTypingParser {
    public static TypingMessage parse(JsonObject a0) {
        return null;
    }
}
