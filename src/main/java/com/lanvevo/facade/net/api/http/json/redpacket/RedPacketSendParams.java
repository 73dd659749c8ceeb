package com.lanvevo.facade.net.api.http.json.redpacket;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketSendQuery;

/**
 * Writes the parameters of the red-packet send request: every field the screen fills, amounts in
 * hundredths, the pay password as its digest.
 */
public class RedPacketSendParams {
    public static JsonObject build(RedPacketSendQuery query) {
        return new ParamsBuilder()
                .putLong("user_id", query.getSendUid())
                .putLong("account_id", query.getAccountId())
                .putString("session_id", query.getSessionId())
                .putString("password", query.getPasswordHash())
                .putInt("type", query.getType())
                .putString("to_user_id", query.getRecipient())
                .putString("currency", query.getCurrency())
                .putLong("amount", query.getAmount())
                .putInt("number", query.getNumber())
                .putInt("subject_id", query.getCoverId())
                .putString("wording", query.getTheme())
                .putString("to_nick_name", query.getRecipientName())
                .putString("remark", query.getRemark())
                .putInt("mode", query.getMode())
                .putInt("expire_type", query.getExpireType())
                .putString("extra", query.getExtra())
                .putString("attach", query.getAttach())
                .putLong("group_id", query.getGroupId())
                .putInt("room_type", query.getRoomType())
                .putLong("target_id", query.getTargetId())
                .getParams();
    }
}
