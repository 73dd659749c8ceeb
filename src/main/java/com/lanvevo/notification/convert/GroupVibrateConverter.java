/*
 * Turns a group owner vibrate message into GroupVibrateContent by parsing the proto content with
 * ReplyCodec, taking the body text and pairing it with the proto timestamp.
 */
package com.lanvevo.notification.convert;

import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;
import com.platform.app.client.entity.message.system.notification.vibrate.GroupVibrateContent;
import com.chat.message.codec.storage.json.content.payload.ReplyCodec;
import com.d.b.b.a.o.json.JsonException;
import com.core.base.common.lib.util.LogUtil;

final class GroupVibrateConverter {
    public static GroupVibrateContent create(ChatMessageProto proto) {
        String text = "";
        try {
            text = ReplyCodec.parse(proto.getContent()).getBody().getText();
        } catch (JsonException e) {
            // Unparsable content keeps the empty text.
            LogUtil.log(e);
        }
        // The flag is the literal false on this path, whereas NotificationConverter.convertRemote
        // copies it from the action's isFlagged().
        return new GroupVibrateContent(false, text, proto.getTimestamp());
    }
}
