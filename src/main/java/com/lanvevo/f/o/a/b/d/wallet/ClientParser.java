/*
 * Reads the "cl" object under the response's data object into a ClientSink's account id and uid.
 */
package com.lanvevo.f.o.a.b.d.wallet;

import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.app.net.api.client.model.response.wallet.ClientSink;

/**
 *  客户端账户信息
 */
public class ClientParser extends MessageUtils {

    public static void parse(String content, ClientSink sink) throws JsonException {
        JsonObject data = MessageUtils.parseJson(content);
        JsonObject clientData = MessageUtils.getDataObject(data);
        JsonObject object = MessageUtils.getParams(clientData, "cl");
        // Both identifiers are kept as strings, defaulting to "", even though other parsers read
        // ids as longs.
        sink.setAccountId(MessageUtils.optString(object, "account_id" ,""));
        sink.setUid(MessageUtils.optString(object, "uid" ,""));
    }

}
