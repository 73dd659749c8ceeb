/*
 * Converts a balance-history response into a list of BalanceDetail objects on a BalanceDetailSink.
 * parse unwraps the data object. readDetails walks the "details" array in order, and toDetail
 * copies one entry's fields into a new BalanceDetail.
 */
package com.lanvevo.f.o.a.b.d.wallet;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.facade.net.protocol.biz.service.response.wallet.BalanceDetailSink;
import com.lanvevo.facade.net.protocol.biz.service.response.wallet.BalanceDetailSink.BalanceDetail;

import java.util.ArrayList;
import java.util.List;

public class BalanceDetailParser extends MessageUtils {

    public static void parse(String content, BalanceDetailSink sink) throws JsonException {
        JsonObject conf = MessageUtils.parseJson(content);
        JsonObject data = MessageUtils.getDataObject(conf);
        readDetails(data, sink);
    }

    /**
     * Elements are mapped in array order, and an empty array still sets an empty list on the sink.
     */
    private static void readDetails(JsonObject response, BalanceDetailSink sink) throws JsonException {
        JsonArray details = MessageUtils.getArray(response, "details");
        List<BalanceDetail> list = new ArrayList<BalanceDetail>();
        for (int i = 0; i < details.size(); i++) {
            JsonObject object = details.getObject(i);
            BalanceDetail detail = toDetail(object);
            list.add(detail);
        }
        sink.setDetails(list);
    }

    /**
     * Identifiers and balances are read with getLong and have no fallback. Absent text fields
     * become "".
     */
    private static BalanceDetail toDetail(JsonObject object) {
        BalanceDetail detail = new BalanceDetail();

        detail.setId(MessageUtils.getLong(object, "id"));
        detail.setFromUserId(MessageUtils.getLong(object, "from_user_id"));
        detail.setFromAccountId(MessageUtils.getLong(object, "from_account_id"));
        detail.setToUserId(MessageUtils.getLong(object, "to_user_id"));
        detail.setToAccountId(MessageUtils.getLong(object, "to_account_id"));

        // -1 is the fallback for both action codes, which keeps an absent code apart from a real
        // 0.
        detail.setAction(MessageUtils.optInt(object, "action", -1));
        detail.setSubAction(MessageUtils.optInt(object, "sub_action", -1));

        // Both balances are stored exactly as sent; nothing checks them against each other or
        // against the action.
        detail.setBeforeBalance(MessageUtils.getLong(object, "before_balance"));
        detail.setAfterBalance(MessageUtils.getLong(object, "after_balance"));

        detail.setRemark(MessageUtils.optString(object, "remark", ""));
        detail.setCreateTime(MessageUtils.optString(object, "create_time", ""));
        detail.setRecordId(MessageUtils.optString(object, "record_id", ""));
        return detail;
    }

}
