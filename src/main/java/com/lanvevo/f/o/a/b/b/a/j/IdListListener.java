package com.lanvevo.f.o.a.b.b.a.j;

import com.lanvevo.chat.message2.BotMessageInfo;

import java.util.List;

/**
 * Receives the sticker bots read by IdListParser.
 */
public interface IdListListener {
    void setMessages(List<BotMessageInfo> messages);
}
