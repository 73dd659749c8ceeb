package com.lanvevo.facade.net.api.http.json.chat;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonException;
import com.lanvevo.facade.net.api.http.model.response.chat.ChatHistoryResponse;

/**
 * Reads the chat history reply: its text must parse; ChatHistoryResponse keeps no field of its
 * "data".
 */
public class ChatHistoryParser extends MessageUtils {
    public static void parse(String content, ChatHistoryResponse response) throws JsonException {
        parseData(content);
    }
}
