package com.lanvevo.facade.net.api.http.handler.chat;

/**
 * ChatHistoryProcessor.
 */
public class ChatHistoryProcessor {
}
