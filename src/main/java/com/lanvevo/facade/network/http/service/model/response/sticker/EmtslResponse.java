package com.lanvevo.facade.network.http.service.model.response.sticker;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.chat.message2.BotMessageInfo;
import com.lanvevo.f.o.a.b.b.a.j.IdListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of yxemt/getemtsl: the sticker bots.
 */
public final class EmtslResponse extends BaseMessage implements IdListListener {
    private List<BotMessageInfo> messages = new ArrayList<>();

    public List<BotMessageInfo> getMessages() {
        return messages;
    }

    @Override
    public void setMessages(List<BotMessageInfo> messages) {
        this.messages = messages;
    }
}
