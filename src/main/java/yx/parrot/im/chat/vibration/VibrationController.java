package yx.parrot.im.chat.vibration;

import android.view.View;

import com.app.chat.message.model.content.types.MessageContent;
import com.d.a.l.b.c.a.vibration.content.GroupOwnerVibration;
import com.d.a.l.b.c.a.vibration.content.UserVibration;
import com.lanvevo.facade.api.ContactFacade;
import com.lanvevo.facade.protocol.api.push.chat.contact.vibrate.PrivateVibrateRequest;
import com.sdk.api.message.model.info.MessageConstants;

import java.util.UUID;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.MessageType;
import yx.parrot.im.chat.emoji.ChatInputBottomWidget;
import yx.parrot.im.message.vibration.MessageTextFormatterV2;
import yx.parrot.im.widget.edittext.VibrateDialogContent;

/**
 * Sends shakes from the chat input: a user shaking a user, or a group owner shaking the members.
 * The shake is shown through the input widget like any message, and a user's shake goes out to
 * the user over the long connection, with the words typed into the confirmation dialog. A new shake is refused while the last one is still within its send window.
 */
public final class VibrationController {

    /** How long a shake counts as still being sent. */
    private static final long SENDING_WINDOW_MS = 10000;

    private static final VibrationController INSTANCE = new VibrationController();

    private long lastSentAt;

    private VibrationController() {
    }

    public static VibrationController getInstance() {
        return INSTANCE;
    }

    /** Shakes the members of group roomId; false while another shake is being sent. */
    public synchronized boolean startGroupVibrate(ChatInputBottomWidget widget, long roomId, View content,
                                                  boolean selfDestruct) {
        if (isSending()) {
            return false;
        }
        long now = System.currentTimeMillis();
        ChatMessage message = newMessage(MessageType.MESSAGE_GROUP_TO, roomId, selfDestruct);
        message.setChatId(roomId);
        GroupOwnerVibration vibration = new GroupOwnerVibration(false, VibrateDialogContent.getText(content), now);
        // the row shows what a group's stored shake shows (MessageConverter: the summary)
        message.setContent(vibration).setVibrateType(vibration.getVibrateType())
                .setPlainText("[" + widget.getContext().getString(R.string.notification_vibrate) + "]");
        return send(widget, message, now);
    }

    /** Shakes user uid; false while another shake is being sent. */
    public synchronized boolean startUserVibrate(ChatInputBottomWidget widget, long uid, String name, View content,
                                                 boolean selfDestruct) {
        if (isSending()) {
            return false;
        }
        long now = System.currentTimeMillis();
        ChatMessage message = newMessage(MessageType.MESSAGE_TO, uid, selfDestruct);
        message.setSessionName(name);
        String text = VibrateDialogContent.getText(content);
        UserVibration vibration = new UserVibration(false, text, now);
        // the row shows what a stored shake shows (MessageContentUtils: its words, or "[Vibrate]")
        message.setContent(vibration).setVibrateType(vibration.getVibrateType())
                .setPlainText(MessageTextFormatterV2.format(vibration));
        if (!send(widget, message, now)) {
            return false;
        }
        ContactFacade.getInstance().sendVibrate(new PrivateVibrateRequest(now, uid, text));
        return true;
    }

    private boolean isSending() {
        return System.currentTimeMillis() - lastSentAt < SENDING_WINDOW_MS;
    }

    private static ChatMessage newMessage(MessageType kind, long targetId, boolean selfDestruct) {
        ChatMessage message = new ChatMessage(UUID.randomUUID().toString());
        message.setKind(kind);
        message.setSeq(targetId);
        message.setPinned(selfDestruct);
        message.setTextType(MessageContent.ContentType.VIBRATION);
        message.setSendResult(MessageConstants.MessageStatus.SENDING);
        return message;
    }

    private boolean send(ChatInputBottomWidget widget, ChatMessage message, long now) {
        if (widget.sendWithThrottle(message)) {
            lastSentAt = now;
            return true;
        }
        return false;
    }
}
