/*
 * Reads the single "card" object under the response's data object and copies each field into a
 * BankCardSink. The id is read with getLong, and the remaining text fields fall back when absent.
 */
package com.lanvevo.f.o.a.b.d.wallet;

import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.app.net.api.client.model.response.wallet.BankCardSink;

/**
 * 银行卡解析类
 */
public class BankCardParser extends MessageUtils{

    public static void parse(String content, BankCardSink sink) throws JsonException {
        JsonObject data = MessageUtils.parseJson(content);
        JsonObject cardData = MessageUtils.getDataObject(data);
        JsonObject object = cardData.getObject("card");
        sink.setBankName(MessageUtils.optString(object, "bank_name", ""));
        sink.setId(MessageUtils.getLong(object, "id"));
        sink.setName(MessageUtils.optString(object, "name", ""));
        sink.setNumber(MessageUtils.optString(object, "number", ""));
        // Unlike the other fields, type falls back to "bank" rather than "", so a card sent
        // without a type is reported as type "bank".
        sink.setType(MessageUtils.optString(object, "type", "bank"));
        sink.setSubBranch(MessageUtils.optString(object, "sub_branch", ""));
        sink.setBankCode(MessageUtils.optString(object, "bank_code", ""));
        sink.setTelephone(MessageUtils.optString(object, "telephone",""));
    }
}
