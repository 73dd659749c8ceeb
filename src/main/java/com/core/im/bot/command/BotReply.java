package com.core.im.bot.command;

import com.app.chat.message.model.content.types.MessageContent;

/** A command a bot offers and the message content that sending it produces. */
public class BotReply {

    private final String command;
    private final MessageContent content;

    public BotReply(String command, MessageContent content) {
        this.command = command;
        this.content = content;
    }

    public String getCommand() {
        return command;
    }

    public MessageContent getContent() {
        return content;
    }
}
