/*
 * Copies the generic "code" and "msg" fields from the response's data object into a ResultSink.
 */
package com.lanvevo.f.o.a.b.d.wallet;

import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.app.net.api.client.model.response.wallet.ResultSink;

/**
 * 通用
 */
public class ResultParser extends MessageUtils {

    public static void parse(String content, ResultSink sink) throws JsonException {
        JsonObject data = MessageUtils.parseJson(content);
        JsonObject object = MessageUtils.getDataObject(data);
        // The code is kept as a string, and both fields default to "" when absent.
        sink.setCode(MessageUtils.optString(object, "code",""));
        sink.setMsg(MessageUtils.optString(object, "msg",""));

    }

}
