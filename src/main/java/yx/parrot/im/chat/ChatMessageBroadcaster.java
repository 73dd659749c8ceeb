package yx.parrot.im.chat;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lanvevo.android.broadcast.BroadcastHelper;
import com.sdk.api.message.model.info.MessageConstants;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tells the open chat screens about changed messages, and watches messages being sent: one still
 * sending after the timeout is marked failed so the user can resend it.
 */
public final class ChatMessageBroadcaster {

    public static final String ACTION_MESSAGE_CHANGED = "yx.parrot.im.action.CHAT_MESSAGE_CHANGED";
    public static final String EXTRA_UUID = "uuid";
    public static final String EXTRA_STATUS = "status";

    /** How long a message may stay in the sending state. */
    public static final long SEND_TIMEOUT_MS = 60_000L;

    /** When each self-destructing message was opened, by uuid. */
    public static final Map<String, Long> openedTimes = new ConcurrentHashMap<>();

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ChatMessageBroadcaster() {
    }

    /** Announces the message's current state to the chat screens. */
    public static void broadcast(ChatMessage message) {
        if (message == null) {
            return;
        }
        Intent intent = new Intent(ACTION_MESSAGE_CHANGED);
        intent.putExtra(EXTRA_UUID, message.getUuid());
        MessageConstants.MessageStatus status = message.getSendResult();
        if (status != null) {
            intent.putExtra(EXTRA_STATUS, status.name());
        }
        BroadcastHelper.getInstance().sendBroadcast(intent);
    }

    /** Marks the message failed if it is still sending after {@link #SEND_TIMEOUT_MS}. */
    public static void scheduleStatusCheck(final ChatMessage message) {
        if (message == null) {
            return;
        }
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                MessageConstants.MessageStatus status = message.getSendResult();
                if (status == MessageConstants.MessageStatus.SENDING
                        || status == MessageConstants.MessageStatus.SENDING_ATTACHMENT) {
                    message.setSendResult(MessageConstants.MessageStatus.FAILED);
                    broadcast(message);
                }
            }
        }, SEND_TIMEOUT_MS);
    }
}
