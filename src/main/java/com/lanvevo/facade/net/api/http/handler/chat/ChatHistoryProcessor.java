package com.lanvevo.facade.net.api.http.handler.chat;

import com.lanvevo.facade.net.api.http.model.response.chat.ChatHistoryResponse;

/**
 * ChatHistoryProcessor.
 */
public class ChatHistoryProcessor {
    public void process(ChatHistoryResponse response, long lastMessageId) {
    }
}
