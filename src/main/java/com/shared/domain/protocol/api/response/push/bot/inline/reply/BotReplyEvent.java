package com.shared.domain.protocol.api.response.push.bot.inline.reply;

import com.app.chat.message.model.content.types.MessageContent;

/**
 * A bot's answer to an inline query: the command it answers, the query text and the content to
 * send (with the video's URL when the content is a video).
 */
public class BotReplyEvent {

    private final String command;
    private final String query;
    private final MessageContent content;
    private final String videoUrl;

    public BotReplyEvent(String command, String query, MessageContent content, String videoUrl) {
        this.command = command;
        this.query = query;
        this.content = content;
        this.videoUrl = videoUrl;
    }

    public String getCommand() {
        return command;
    }

    public String getQuery() {
        return query;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
