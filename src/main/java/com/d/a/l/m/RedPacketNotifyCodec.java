/*
 * Converts red packet notifications between a params string and RedPacketContent.
 * parseRedPacketNotify reads either a wrapped or a flat object field by field and builds the
 * content with one constructor call. encodeRedPacketNotify writes the content's getters back as
 * one flat params object. The remark passes through CodecUtils.decode on parse and
 * CodecUtils.encode on write. way and goods_count are read with a default of 1.
 */
package com.d.a.l.m;

import com.app.chat.message.model.content.types.RedPacketContent;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsReader;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.d.b.b.a.v.CodecUtils;

public class RedPacketNotifyCodec {
    /**
     * Parses the "RedPacketNotify" object out of a params string; without that object the fields
     * are read from the top level, as encodeRedPacketNotify writes them. The top-level int "action"
     * and the nested string "action" are read separately, and both are kept.
     */
    public static RedPacketContent parseRedPacketNotify(String content)
            throws JsonException {
        JsonObject data = ParamsWriter.parseParams(content);
        System.out.println("devuser content:" + content);
        JsonObject redPacketObject = data.has("RedPacketNotify") ? data.getObject("RedPacketNotify") : data;
        // Always read from the outer object, even when the fields sit inside RedPacketNotify;
        // without that wrapper it reads the same key as jsonAction below.
        int action = ParamsReader.getIntOrDefault(data, "action", 0);
        // A null nested object makes the whole parse return null instead of a content with empty
        // fields.
        if (redPacketObject == null) {
            return null;
        }
        String subjectId = ParamsReader.getStringOrEmpty(redPacketObject,
                "subject_id");
        String receiverUid = ParamsReader.getStringOrEmpty(redPacketObject,
                "receiver_uid");
        String receiverNickName = ParamsReader.getStringOrEmpty(
                redPacketObject,
                "receiver_nick_name");
        int kind = ParamsReader.getIntOrDefault(redPacketObject,
                "kind", 0);
        String createdAt = ParamsReader.getStringOrEmpty(redPacketObject,
                "created_at");
        String remark = ParamsReader.getStringOrEmpty(redPacketObject,
                "remark");
        String timeoutAt = ParamsReader.getStringOrEmpty(redPacketObject,
                "timeout_at");
        String redId = ParamsReader.getStringOrEmpty(redPacketObject, "red_id");
        String senderNickName = ParamsReader.getStringOrEmpty(redPacketObject,
                "sender_nick_name");
        String reserve = ParamsReader.getStringOrEmpty(redPacketObject,
                "reserve");
        String senderUid = ParamsReader.getStringOrEmpty(redPacketObject,
                "sender_uid");
        String type = ParamsReader.getStringOrEmpty(redPacketObject, "type");
        String jsonAction = ParamsReader.getStringOrEmpty(redPacketObject, "action");
        // Kept as a boxed Long and passed on as is; no default is supplied, unlike the int fields.
        Long receivedAt = ParamsReader.getLong(redPacketObject, "received_at");
        // Default 1 is passed for way and goods_count, while kind and the top-level action are
        // given 0.
        int way = ParamsReader.getIntOrDefault(redPacketObject, "way", 1);
        int goods_count = ParamsReader.getIntOrDefault(redPacketObject, "goods_count", 1);
        // Arguments are positional: the decoded remark is wrapped in a new String, the string
        // action follows type, and the int action read from the top level goes last.
        RedPacketContent result = new RedPacketContent(
                receiverUid,
                receiverNickName,
                kind,
                createdAt,
                new String(CodecUtils.decode(remark)),
                timeoutAt,
                redId,
                senderNickName,
                reserve,
                senderUid,
                subjectId,
                type,
                jsonAction,
                receivedAt,
                way,
                goods_count,
                action);
        return result;
    }

    /**
     * Writes every field at one level with no RedPacketNotify wrapper, the flat form that parsing
     * falls back to; action is written from the int action, so on parse that one key feeds both
     * the int action and jsonAction.
     */
    public static JsonObject encodeRedPacketNotify(RedPacketContent content) {
        ParamsBuilder builder = new ParamsBuilder();
        return builder
                .putString("receiver_uid", content.getReceiverUid())
                .putString("receiver_nick_name", content.getReceiverNickName())
                .putInt("kind", content.getKind())
                .putString("created_at", content.getCreatedAt())
                .putString("remark", CodecUtils.encode(content.getRemark()))
                .putString("timeout_at", content.getTimeoutAt())
                .putString("red_id", content.getRedId())
                .putString("sender_nick_name", content.getSenderNickName())
                .putString("reserve", content.getReserve())
                .putString("sender_uid", content.getSenderUid())
                .putString("subject_id", content.getSubjectId())
                .putString("type", content.getContentType())
                .putInt("action", content.getIntAction())
                .putLong("received_at", content.getReceivedAt())
                .putInt("way", content.getWay())
                .putInt("goods_count", content.getGoodsCount())
                .getParams();
    }
}
