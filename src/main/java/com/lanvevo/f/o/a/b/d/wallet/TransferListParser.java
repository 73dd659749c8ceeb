/*
 * Converts a transfer-history response into TransferRecord objects on a TransferListSink. parse
 * unwraps the data object. readRecords walks "records" in order, and toRecord copies one entry
 * into a new TransferRecord, decoding its remark on the way.
 */
package com.lanvevo.f.o.a.b.d.wallet;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import parrot.im.utils.StringUtils;
import com.base.framework.shared.common.util.TextDecoder;
import com.lanvevo.core.network.protocol.message.sink.account.wallet.TransferListSink;
import com.lanvevo.core.network.protocol.message.sink.account.wallet.TransferListSink.TransferRecord;

import java.util.ArrayList;
import java.util.List;

/**
 *  转账记录
 */
public class TransferListParser extends MessageUtils {

    public static void parse(String content, TransferListSink sink) throws JsonException {
        JsonObject data = MessageUtils.parseJson(content);
        JsonObject records = MessageUtils.getDataObject(data);
        // The data object is passed on without a null check.
        readRecords(records, sink);

    }

    private static void readRecords(JsonObject response, TransferListSink sink) throws JsonException {
        // This unqualified getArray is the one inherited from MessageUtils, the same call the
        // other parsers write as MessageUtils.getArray.
        JsonArray records = getArray(response, "records");
        List<TransferRecord> list = new ArrayList<TransferRecord>();

        for (int i = 0; i < records.size(); i++) {
            JsonObject object = records.getObject(i);
            TransferRecord detail = toRecord(object);
            list.add(detail);
        }

        sink.setRecords(list);
    }

    private static TransferRecord toRecord(JsonObject object) {

        TransferRecord detail = new TransferRecord();

        // Every id and the amount are read with getLong and have no fallback. An absent status
        // becomes 1, and the text fields become "".
        detail.setId(MessageUtils.getLong(object, "id"));
        detail.setTransferId(MessageUtils.optString(object, "transfer_id", ""));
        detail.setAccountId(MessageUtils.getLong(object, "account_id"));
        detail.setAmount(MessageUtils.getLong(object, "amount"));
        detail.setStatus(MessageUtils.optInt(object, "status", 1));
        detail.setToUserId(MessageUtils.getLong(object, "to_user_id"));
        detail.setUserId(MessageUtils.getLong(object, "user_id"));
        detail.setReason(MessageUtils.optString(object, "reason", ""));
        detail.setToAccountId(MessageUtils.getLong(object, "to_account_id"));
        detail.setToNickName(MessageUtils.optString(object, "to_nick_name", ""));
        detail.setNickName(MessageUtils.optString(object, "nick_name", ""));

        // All three timestamps are kept as strings, unlike TransferRecordParser, which reads
        // receive_time as a long.
        detail.setCreateTime(MessageUtils.optString(object, "create_time", ""));
        detail.setSendTime(MessageUtils.optString(object, "send_time", ""));
        detail.setRecvTime(MessageUtils.optString(object, "recv_time", ""));

        // The remark is passed through TextDecoder.decode. If the decoded text is empty, the raw
        // remark is stored instead, so a remark that fails to decode to anything is still shown as
        // sent.
        String text = MessageUtils.optString(object, "remark", "");
        String content = new String(TextDecoder.decode(text));
        // The cast selects the CharSequence overload of isEmpty; for example, raw "abc" decoding
        // to "" stores "abc".
        detail.setRemark(!StringUtils.isEmpty((CharSequence) content) ? content : text);

        return detail;
    }

}
