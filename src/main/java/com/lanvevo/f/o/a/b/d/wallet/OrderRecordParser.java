/*
 * Converts a recharge-record response into OrderRecord objects on an OrderRecordSink. parse
 * unwraps the data object. readRecords walks "records" in order, and toRecord copies one entry
 * into a new OrderRecord.
 */
package com.lanvevo.f.o.a.b.d.wallet;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.core.network.protocol.message.sink.account.wallet.OrderRecordSink;
import com.lanvevo.core.network.protocol.message.sink.account.wallet.OrderRecordSink.OrderRecord;

import java.util.ArrayList;
import java.util.List;

/***
 * 充值记录
 */
public class OrderRecordParser extends MessageUtils {

    /**
     * A null content string or a null data object leaves the sink untouched and throws nothing.
     * This is the only parser here with both guards.
     */
    public static void parse(String content, OrderRecordSink sink) throws JsonException {
        if (content != null) {
            JsonObject data = MessageUtils.parseJson(content);
            JsonObject records = MessageUtils.getDataObject(data);
            if (records != null) {
                readRecords(records, sink);
            }
        }
    }

    private static void readRecords(JsonObject response, OrderRecordSink sink) throws JsonException {
        JsonArray records = MessageUtils.getArray(response, "records");
        List<OrderRecord> list = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            JsonObject object = records.getObject(i);
            OrderRecord detail = toRecord(object);
            list.add(detail);
        }
        sink.setRecords(list);
    }

    private static OrderRecord toRecord(JsonObject object) {
        OrderRecord detail = new OrderRecord();
        detail.setId(MessageUtils.getLong(object, "id"));
        // channel_id and status both fall back to 1 when absent, so an absent value reads the same
        // as an explicit 1.
        detail.setChannelId(MessageUtils.optInt(object, "channel_id", 1));
        detail.setMsg(MessageUtils.optString(object, "msg", ""));
        detail.setOrderId(MessageUtils.optString(object, "order_id", ""));
        // id and price are required longs; the text fields default to "".
        detail.setPrice(MessageUtils.getLong(object, "price"));
        detail.setRemark(MessageUtils.optString(object, "remark", ""));
        detail.setStatus(MessageUtils.optInt(object, "status", 1));
        detail.setCreateTime(MessageUtils.optString(object, "create_time", ""));
        return detail;
    }

}
