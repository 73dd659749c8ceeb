/*
 * Reads the single "record" object under the response's data object into a TransferReceipt,
 * decoding its remark before storing it. Every field is read first and all the setters run
 * afterwards.
 */
package com.lanvevo.f.o.a.b.d.wallet;

import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import parrot.im.utils.StringUtils;
import com.base.framework.shared.common.util.TextDecoder;
import com.lanvevo.core.service.api.protocol.response.model.wallet.TransferReceipt;

public class TransferRecordParser extends MessageUtils {

    public static void parse(String content, TransferReceipt sink) throws JsonException {
        JsonObject data = MessageUtils.parseJson(content);
        JsonObject object = MessageUtils.getDataObject(data);
        JsonObject records = MessageUtils.getParams(object, "record");

        // Only status has a fallback (0); every other field is read with getString or getLong and
        // no default.
        String id = MessageUtils.getString(records, "id");
        String toNickName = MessageUtils.getString(records, "to_nick_name");
        String send_time = MessageUtils.getString(records, "send_time");
        String remark = MessageUtils.getString(records, "remark");
        long price = MessageUtils.getLong(records, "price");
        long uid = MessageUtils.getLong(records, "uid");
        long touid = MessageUtils.getLong(records, "touid");
        int status = MessageUtils.optInt(records, "status",0);
        // Here the receive time is a long, while TransferListParser keeps its timestamps as
        // strings.
        long recv_time = MessageUtils.getLong(records, "receive_time");

        // The decoded text replaces the raw remark only when it is non-empty; otherwise the remark
        // is stored as received.
        String text = new String(TextDecoder.decode(remark));
        if (!StringUtils.isEmpty((CharSequence) text)) {
            remark = text;
        }

        sink.setReceiveTime(recv_time);
        sink.setToNickName(toNickName);
        sink.setId(id);
        sink.setPrice(price);
        sink.setRemark(remark);
        sink.setStatus(status);
        sink.setToUid(touid);
        sink.setUid(uid);
        sink.setSendTime(send_time);
    }

}
