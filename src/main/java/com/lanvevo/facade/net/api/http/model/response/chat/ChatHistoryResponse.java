package com.lanvevo.facade.net.api.http.model.response.chat;

import com.common.app.im.chat.data.model.entity.target.ChatTarget;

/**
 * ChatHistoryResponse.
 */
public class ChatHistoryResponse {
    private ChatTarget uid;

    public ChatHistoryResponse(ChatTarget uid) {
        this.uid = uid;
    }
}
