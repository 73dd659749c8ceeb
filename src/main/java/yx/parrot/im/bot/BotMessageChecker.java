package yx.parrot.im.bot;

import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.lanvevo.facade.api.ContactManager;

/** Decides which bot messages built in a chat go on to the server. */
public final class BotMessageChecker {

    private BotMessageChecker() {
    }

    /** A reply goes to the server only when it has content and is addressed to a known bot. */
    public static boolean isBotMessage(MessageInfo message) {
        return message != null && message.getContent() != null
                && ContactManager.getInstance().getBotContact(message.getReceiverId()).isPresent();
    }

    /** A bot command of a secured chat is stored and sent only when it has content. */
    public static boolean shouldPersist(SecuredPrivateChat message) {
        return message != null && message.getContent() != null;
    }
}
