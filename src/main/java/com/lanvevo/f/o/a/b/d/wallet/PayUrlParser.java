/*
 * Copies "pay_url" from the response's data object into a PayResponse.
 */
package com.lanvevo.f.o.a.b.d.wallet;

import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.app.net.api.client.model.response.wallet.PayResponse;

/**
 * 支付URL解析类
 */
public class PayUrlParser extends MessageUtils {

    public static void parse(String content, PayResponse sink) throws JsonException {
        JsonObject data = MessageUtils.parseJson(content);
        JsonObject payData = MessageUtils.getDataObject(data);
        // An absent URL becomes "", so callers must test for empty rather than null.
        sink.setPayUrl(MessageUtils.optString(payData, "pay_url", ""));
    }

}
