package com.lanvevo.facade.net.api.http.json.chat;

/**
 * ChatHistoryParser.
 */
public class ChatHistoryParser {
}
