package com.lanvevo.facade.net.api.http.json.chat;

import com.lanvevo.facade.net.api.http.model.response.chat.ChatHistoryResponse;

/**
 * ChatHistoryParser.
 */
public class ChatHistoryParser {
    public static Object parse(String a0, ChatHistoryResponse a1) {
        return null;
    }
}
