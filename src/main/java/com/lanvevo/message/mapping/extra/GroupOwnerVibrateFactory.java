/*
 * Builds a group owner vibration holding a flag, a text and a timestamp. The source is either a
 * synced message whose content is a JSON reply payload or an already decoded notice, whose fields
 * are copied as they are.
 */
package com.lanvevo.message.mapping.extra;

import com.sdk.app.protocol.notice.chat.system.payload.vibration.GroupOwnerVibrateEvent;
import com.chat.message.codec.storage.json.content.payload.ReplyCodec;
import com.d.a.l.b.c.a.vibration.content.GroupOwnerVibration;
import com.d.a.l.b.c.a.vibration.content.TextVibration;
import com.core.base.common.lib.util.LogUtil;
import com.d.b.b.a.o.json.JsonException;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class GroupOwnerVibrateFactory {

    /**
     * A parse failure is logged and turns into empty text instead of propagating, so a malformed
     * payload still yields a vibration with the message timestamp. The flag is always false on
     * this path, whereas the notice path copies isFlagged().
     */
    public static TextVibration createFromMessage(ChatMessageProto message) {
        String text;
        try {
            text = ReplyCodec.parse(message.getContent()).getBody().getText();
        } catch (JsonException e) {
            LogUtil.logError(e);
            text = "";
        }
        return new GroupOwnerVibration(false, text, message.getTimestamp());
    }

    public static TextVibration createFromEvent(GroupOwnerVibrateEvent event) {
        return new GroupOwnerVibration(event.isFlagged(), event.getText(), event.getTimestamp());
    }
}
