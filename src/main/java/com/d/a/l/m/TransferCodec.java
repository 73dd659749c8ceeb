/*
 * Converts wallet transfer messages between a params string and TransferCreateContent.
 * parseTransfer handles two shapes: a TFREQ object for a transfer request, or otherwise a TFRESP
 * object for its response, each built with a different TransferCreateContent constructor. Numeric
 * fields are read as strings and parsed with Integer.parseInt or Long.parseLong, so a non-numeric
 * value throws NumberFormatException out of the method. encodeTransfer writes only request fields.
 */
package com.d.a.l.m;

import com.app.chat.message.model.content.types.TransferCreateContent;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsReader;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.d.b.b.a.v.CodecUtils;
import parrot.im.utils.StringUtils;

public class TransferCodec {
    public static TransferCreateContent parseTransfer(String content)
            throws JsonException {

        JsonObject data = ParamsWriter.parseParams(content);
        System.out.println("devuser content:" + content);
        JsonObject tfreq = data.has("TFREQ") ? data.getObject("TFREQ") : null;
        if (tfreq == null) {
            JsonObject tfresp = data.getObject("TFRESP");
            String transNo = ParamsReader.getStringOrNull(tfresp,
                    "trans_no");
            String status = ParamsReader.getStringOrEmpty(tfresp,
                    "status");
            String recvTime = ParamsReader.getStringOrEmpty(tfresp,
                    "recv_time");
            String msg = ParamsReader
                    .getStringOrEmpty(tfresp, "msg");
            String amountResp = ParamsReader.getStringOrNull(tfresp,
                    "amount");
            // Response constructor: trans_no, status as int, recv_time and amount as long, and msg
            // kept as text.
            return new TransferCreateContent(transNo, Integer.parseInt(status), Long.parseLong(recvTime), msg, Long.parseLong(amountResp));
        } else {
            String transNo = ParamsReader.getStringOrNull(tfreq, "trans_no");
            String amount = ParamsReader.getStringOrNull(tfreq, "amount");
            String decode_remark = ParamsReader.getStringOrNull(tfreq, "remark");
            String user_id = ParamsReader.getStringOrNull(tfreq, "user_id");
            String from_user_id = ParamsReader.getStringOrNull(tfreq, "from_user_id");
            String status_st = ParamsReader.getStringOrNull(tfreq, "status");
            String send_time = ParamsReader.getStringOrNull(tfreq, "send_time");
            // An absent or empty amount becomes 0, e.g. "" gives 0 and "1500" gives 1500; status,
            // user_id and from_user_id get no such fallback.
            long amount_l = 0;
            if (amount != null && !"".equals(amount)) {
                amount_l = Long.parseLong(amount);
            }
            String decode_remark_s = new String(CodecUtils.decode(decode_remark));
            String remark = decode_remark_s;
            // 解码结果为空时保留原始备注
            if (StringUtils.isEmpty(decode_remark_s)) {
                remark = decode_remark;
            }
            // send_time is passed on unparsed as a string, unlike recv_time in the response
            // branch.
            return new TransferCreateContent(transNo, amount_l, remark, Integer.parseInt(status_st), Long.parseLong(user_id),
                    Long.parseLong(from_user_id), send_time);
        }
    }

    /**
     * Writes request fields flat with no TFREQ wrapper, ids and amount as numbers and the remark
     * through CodecUtils.encode; response fields such as msg and recv_time are not written.
     */
    public static JsonObject encodeTransfer(TransferCreateContent content) {
        ParamsBuilder builder = new ParamsBuilder();
        return builder
                .putString("trans_no", content.getTransNo())
                .putLong("amount", content.getAmount())
                .putLong("user_id", content.getUserId())
                .putLong("from_user_id", content.getFromUserId())
                .putInt("status", content.getStatus())
                .putString("send_time", content.getSendTime())
                .putString("remark", CodecUtils.encode(content.getRemark()))
                .getParams();
    }
}
