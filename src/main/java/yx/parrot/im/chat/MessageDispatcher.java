package yx.parrot.im.chat;

import yx.parrot.im.chat2.TaskExecutor;

/** Tells the rest of the app that a chat handed a message on for sending. */
public final class MessageDispatcher {

    private MessageDispatcher() {
    }

    /** The conversation list shows the message as the chat's latest one. */
    public static void dispatch(ChatMessage message) {
        if (message != null) {
            TaskExecutor.getInstance().refreshConversationList();
        }
    }
}
