package com.lanvevo.facade.listener.callback.base;

import com.chat.app.net.protocol.message.model.push.chat.record.ChatEventRecord;
import com.sdk.model.protocol.packet.chat.outbound.send.result.event.ChatEvent;

/** What became of sent messages: the server's result for each, and chat events it reported. Both do nothing here. */
public abstract class BaseSendListener {

    public void onSendResult(ChatEventRecord record) {
    }

    public void onChatEvent(ChatEvent event) {
    }
}
