package parrot.im.utils;

import com.app.chat.message.model.content.types.MessageContent;
import com.google.common.base.Optional;
import com.lanvevo.facade.account.AccountManager2;
import com.sdk.api.message.model.info.MessageConstants;

import java.util.UUID;

import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.MessageType;

/**
 * Builds the outgoing text message that replies to (quotes) another message.
 */
public class QuoteHelper {

    /**
     * A new outgoing text message with the given text that quotes the message; without a quoted
     * message it is a plain text message. It goes to the same conversation as the quoted one.
     */
    public ChatMessage attachQuote(ChatMessage quoted, String text) {
        ChatMessage message = new ChatMessage(UUID.randomUUID().toString())
                .setTextType(MessageContent.ContentType.TEXT)
                .setSendResult(MessageConstants.MessageStatus.SENDING)
                .setAvatarUrl(AccountManager2.getInstance().getAvatarUrl())
                .setTimestamp(System.currentTimeMillis());
        message.setText(text);
        message.setSenderName(AccountManager2.getInstance().getNickname());
        if (quoted != null) {
            message.setKind(outgoingKind(quoted.getKind()));
            message.setRoomId(quoted.getRoomId());
            message.setGroupId(quoted.getGroupId());
            message.setSourceId(quoted.getUuid());
            message.setQuotedText(Optional.fromNullable(summary(quoted)));
        } else {
            message.setKind(MessageType.MESSAGE_TO);
        }
        return message;
    }

    /** The text shown for the quoted message in the reply bubble. */
    protected String summary(ChatMessage quoted) {
        String text = quoted.getText();
        if (text == null || text.isEmpty()) {
            text = quoted.getTextOrDefault();
        }
        return text;
    }

    private static MessageType outgoingKind(MessageType kind) {
        if (kind == MessageType.MESSAGE_GROUP_FROM || kind == MessageType.MESSAGE_GROUP_TO) {
            return MessageType.MESSAGE_GROUP_TO;
        }
        if (kind == MessageType.MESSAGE_SECURED_FROM || kind == MessageType.MESSAGE_SECURED_TO) {
            return MessageType.MESSAGE_SECURED_TO;
        }
        return MessageType.MESSAGE_TO;
    }
}
