/*
 * Converts a withdrawal-record response into CashRecord objects on a CashRecordSink. parse unwraps
 * the data object. readRecords walks "records" in order, and toRecord copies one entry's fields
 * into a new CashRecord.
 */
package com.lanvevo.f.o.a.b.d.wallet;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.core.network.protocol.message.sink.account.wallet.CashRecordSink;
import com.lanvevo.core.network.protocol.message.sink.account.wallet.CashRecordSink.CashRecord;

import java.util.ArrayList;
import java.util.List;

/**
 *  提现记录
 */
public class CashRecordParser extends MessageUtils {

    public static void parse(String content, CashRecordSink sink) throws JsonException {
        JsonObject data = MessageUtils.parseJson(content);
        JsonObject records = MessageUtils.getDataObject(data);
        readRecords(records, sink);
    }

    /**
     * There is no null check on the response object; an empty "records" array still sets an empty
     * list on the sink.
     */
    private static void readRecords(JsonObject response, CashRecordSink sink) throws JsonException {
        JsonArray records = MessageUtils.getArray(response, "records");
        List<CashRecord> list = new ArrayList<CashRecord>();
        for (int i = 0; i < records.size(); i++) {
            JsonObject object = records.getObject(i);
            CashRecord detail = toRecord(object);
            list.add(detail);
        }
        sink.setRecords(list);
    }

    private static CashRecord toRecord(JsonObject object) {
        CashRecord detail = new CashRecord();
        // id and amount are read with getLong and have no fallback. The text fields default to "".
        detail.setId(MessageUtils.getLong(object, "id"));
        detail.setRecordId(MessageUtils.optString(object, "record_id", ""));
        detail.setCashType(MessageUtils.optString(object, "cash_type", ""));
        detail.setAmount(MessageUtils.getLong(object, "amount"));
        // An absent status is recorded as 1, so a missing value cannot be told apart from an
        // explicit 1.
        detail.setStatus(MessageUtils.optInt(object, "status", 1));
        detail.setPlatform(MessageUtils.optString(object, "platform", ""));
        detail.setCashName(MessageUtils.optString(object, "cash_name", ""));
        detail.setCashAccount(MessageUtils.optString(object, "cash_account", ""));
        detail.setCreateTime(MessageUtils.optString(object, "create_time", ""));
        detail.setRemarks(MessageUtils.optString(object, "remarks", ""));
        return detail;
    }

}
