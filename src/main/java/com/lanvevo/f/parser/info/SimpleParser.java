/*
 * The parse method has an empty body: the raw data is never read, the result is left untouched and
 * nothing is thrown.
 */
package com.lanvevo.f.parser.info;

import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.core.protocol.api.server.response.data.user.SimpleResultData;

public final class SimpleParser extends MessageUtils {
    public static void parse(String rawData, SimpleResultData result) throws JsonException {

    }
}
