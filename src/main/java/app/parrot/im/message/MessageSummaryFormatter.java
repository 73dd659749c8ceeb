package app.parrot.im.message;

import com.app.chat.message.model.content.types.MessageContent;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.chat.session.GroupChat;

import yx.parrot.im.R;
import yx.parrot.im.message.system.SystemMessageText;

/** The one-line summary of a group message that has no text of its own: a vibration or a system event. */
public final class MessageSummaryFormatter {

    private MessageSummaryFormatter() {
    }

    public static String getSummary(GroupChat message) {
        MessageContent content = message.getContent();
        if (content != null && content.getType() == MessageContent.ContentType.VIBRATION) {
            return "[" + ContextUtils.getSharedContext().getString(R.string.notification_vibrate) + "]";
        }
        return SystemMessageText.getSystemMessageText(message);
    }
}
