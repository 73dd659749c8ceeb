package com.lanvevo.facade.net.api.http.model.response.chat;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.common.app.im.chat.data.model.entity.target.ChatTarget;

/**
 * ChatHistoryResponse.
 */
public class ChatHistoryResponse extends BaseMessage {
    private ChatTarget uid;

    public ChatHistoryResponse(ChatTarget uid) {
        this.uid = uid;
    }
}
