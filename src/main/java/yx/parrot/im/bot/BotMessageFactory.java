package yx.parrot.im.bot;

import com.app.chat.message.model.content.types.MessageContent;
import com.sdk.api.message.model.info.MessageConstants;
import com.lanvevo.facade.account.AccountManager2;

import java.util.UUID;

import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.MessageType;

/**
 * Builds the messages a bot's keyboard asks for.
 */
public final class BotMessageFactory {

    private BotMessageFactory() {
    }

    /** The user's own card, sent to the bot targetUid that asked for it. */
    public static ChatMessage createUserCard(long targetUid) {
        AccountManager2 account = AccountManager2.getInstance();
        ChatMessage message = new ChatMessage(UUID.randomUUID().toString());
        message.setKind(MessageType.MESSAGE_TO);
        message.setSeq(targetUid);
        message.setSendTime(account.getUserId());
        message.setSenderNick(account.getAvatar());
        message.setSessionName(account.getNickname());
        message.setFileName(String.valueOf(account.getIdentity()));
        message.setContactSource(ChatMessage.ContactSource.FRIENDS);
        message.setTextType(MessageContent.ContentType.PERSONAL_CARD);
        message.setSendResult(MessageConstants.MessageStatus.SENDING);
        return message;
    }
}
