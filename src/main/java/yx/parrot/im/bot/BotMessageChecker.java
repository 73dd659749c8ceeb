package yx.parrot.im.bot;

import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.chat.session.SecuredPrivateChat;

/** Decides which bot messages built in a chat go on to the server. */
public final class BotMessageChecker {

    private BotMessageChecker() {
    }

    /**
     * A reply goes to the server only when it has content; it goes to the chat's peer, a bot or a
     * person the user picked a bot's inline result for.
     */
    public static boolean isBotMessage(MessageInfo message) {
        return message != null && message.getContent() != null;
    }

    /** A bot command of a secured chat is stored and sent only when it has content. */
    public static boolean shouldPersist(SecuredPrivateChat message) {
        return message != null && message.getContent() != null;
    }
}
