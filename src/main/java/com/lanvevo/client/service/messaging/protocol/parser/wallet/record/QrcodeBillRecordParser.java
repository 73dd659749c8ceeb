package com.lanvevo.client.service.messaging.protocol.parser.wallet.record;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.service.messaging.protocol.entity.response.wallet.record.QrcodeBillRecordResponse;
import com.lanvevo.facade.proto.biz.wallet.data.response.account.bill.BillRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the reply of the aggregated-pay bill records request: one bill line for each "records"
 * entry, in array order (lines, not month headers, so no order id).
 */
public class QrcodeBillRecordParser extends MessageUtils {
    public static void parseRecordGet(String content, QrcodeBillRecordResponse sink) throws JsonException {
        JsonArray records = getArray(parseData(content), "records");
        List<BillRecord> list = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            JsonObject record = records.getObject(i);
            list.add(new BillRecord("", optInt(record, "type", -1), optInt(record, "record_type", -1),
                    getLongOrZero(record, "amount"), optString(record, "name", ""), optString(record, "icon", ""),
                    getLongOrZero(record, "create_time"), getLongOrZero(record, "accept_time"),
                    optString(record, "remark", ""), getLongOrZero(record, "total_amount"), 0, 0));
        }
        sink.setRecords(list);
    }
}
