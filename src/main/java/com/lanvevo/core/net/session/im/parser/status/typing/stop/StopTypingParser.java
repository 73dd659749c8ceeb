package com.lanvevo.core.net.session.im.parser.status.typing.stop;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.session.im.model.push.notify.typing.stop.StopTypingMessage;

/**
 * StopTypingParser.
 */
public class StopTypingParser {
    public static StopTypingMessage parse(JsonObject a0) {
        return null;
    }
}
