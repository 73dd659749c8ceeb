package parrot.im.utils;

import yx.parrot.im.chat.ChatActivity;
import yx.parrot.im.chat.ChatMessage;

/**
 * The reply builder of a chat screen: replies go to the screen's room.
 */
public class QuoteMessageHelper extends QuoteHelper {

    private final ChatActivity activity;

    public QuoteMessageHelper(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public ChatMessage attachQuote(ChatMessage quoted, String text) {
        ChatMessage message = super.attachQuote(quoted, text);
        if (activity != null && message.getRoomId() == 0) {
            message.setRoomId(activity.getRoomId());
        }
        return message;
    }
}
