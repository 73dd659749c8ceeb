package yx.parrot.im.message.vibration;

import com.app.chat.message.model.content.types.MessageContent;
import com.d.a.l.b.c.a.vibration.content.TextVibration;
import com.d.a.l.b.c.a.vibration.content.TimedVibration;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.chat.room.TypedChat;
import com.sdk.model.messaging.entity.body.MessageBody;

import yx.parrot.im.R;

/**
 * The text of a vibration (a nudge): the words sent with it, or "[Vibrate]" when it carries
 * none.
 */
public final class MessageTextFormatterV2 {

    private MessageTextFormatterV2() {
    }

    /** The text of the chat's newest message, which is a vibration. */
    public static String format(TypedChat chat) {
        MessageBody.Entry latest = chat.getLatestMessage().orNull();
        return format(latest == null ? null : latest.getContent());
    }

    public static String format(MessageInfo messageInfo) {
        return format(messageInfo.getContent());
    }

    public static String format(MessageContent content) {
        String text = null;
        if (content instanceof TextVibration) {
            text = ((TextVibration) content).getText();
        } else if (content instanceof TimedVibration) {
            text = ((TimedVibration) content).getText();
        }
        if (text == null || text.isEmpty()) {
            return "[" + ContextUtils.getSharedContext().getString(R.string.notification_vibrate) + "]";
        }
        return text;
    }
}
