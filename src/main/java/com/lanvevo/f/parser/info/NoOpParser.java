/*
 * Has nothing to read: parse ignores both arguments, so the NoOpResultData is left as given and no
 * JsonException is ever thrown.
 */
package com.lanvevo.f.parser.info;

import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.core.protocol.api.server.response.data.user.NoOpResultData;

public final class NoOpParser extends MessageUtils {
    public static void parse(String rawData, NoOpResultData data) throws JsonException {}
}
