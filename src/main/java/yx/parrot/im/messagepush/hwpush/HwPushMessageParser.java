/*
 * Parses a raw push payload into HwPushData. The outer JSON object carries notification_content, a
 * string holding a second JSON object with badge, envib, content and an optional custom object
 * that becomes MessageInfo. A new HwPushData is always returned: a JsonException is logged, and
 * whatever was set before it stays in the result.
 */
package yx.parrot.im.messagepush.hwpush;

import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.core.data.chat.type.ChatType;
import com.app.chat.message.model.content.types.MessageContent;
import yx.parrot.im.messagepush.MessageInfo;

public class HwPushMessageParser {

    public static HwPushData parser(String content) {
        HwPushData pushData = new HwPushData();
        try {
            JsonObject params = ParamsFactory.parseParams(content);
            String notificationContent = ParamsReader.getStringOrEmpty(params, "notification_content");
            // A missing or empty notification_content leaves every field at its default and
            // messageInfo null.
            if (!StringUtils.isEmpty(notificationContent)) {
                JsonObject notificationJsonObject = ParamsFactory.parseParams(notificationContent);
                pushData.setUnReadNumber(ParamsReader.getIntByKey("badge", notificationJsonObject));
                pushData.setVibration(ParamsReader.getIntByKey("envib", notificationJsonObject));
                pushData.setUnReadNumber(ParamsReader.getIntByKey("badge", notificationJsonObject));
                pushData.setNotificationContent(ParamsReader.getStringOrEmpty(notificationJsonObject, "content"));
                JsonObject messageInfo = notificationJsonObject.getObject("custom");
                if (null != messageInfo) {
                    MessageInfo message = new MessageInfo();
                    message.setMsgCursor(ParamsReader.getLong(messageInfo, "mscs"));
                    message.setRoomId(ParamsReader.getLong(messageInfo, "referid"));
                    // An audio-call marker in p overrides msgtp, so the message type becomes
                    // AUDIO_CHAT whatever msgtp holds.
                    if (messageInfo.has("p") && StringUtils.isEqual("AVCHATREQ", ParamsReader.getStringOrEmpty(messageInfo, "p"))) {
                        message.setMsgType(MessageContent.ContentType.AUDIO_CHAT);
                    } else {
                        message.setMsgType(MessageContent.ContentType.from(ParamsReader.getIntByKey("msgtp", messageInfo)));
                    }
                    // rmtp is converted through ChatType.from here, whereas the click parser maps
                    // the same key to RoomType.
                    message.setChatType(ChatType.from(ParamsReader.getIntByKey("rmtp", messageInfo)));
                    message.setUserId(ParamsReader.getLong(messageInfo, "msuid"));
                    message.setUserNickName(ParamsReader.getStringOrEmpty(messageInfo, "unk"));
                    pushData.setMessageInfo(message);
                }

            }

        } catch (JsonException e) {
            LogUtil.error(e);
        }
        return pushData;
    }
}
