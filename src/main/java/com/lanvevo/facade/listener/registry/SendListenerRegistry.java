package com.lanvevo.facade.listener.registry;

import com.chat.app.net.protocol.message.model.push.chat.record.ChatEventRecord;
import com.lanvevo.facade.listener.callback.base.BaseSendListener;
import com.sdk.model.protocol.packet.chat.outbound.send.result.event.ChatEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners told what became of sent messages. */
public class SendListenerRegistry {

    private static final SendListenerRegistry INSTANCE = new SendListenerRegistry();

    private final List<BaseSendListener> listeners = new CopyOnWriteArrayList<>();

    public static SendListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void register(BaseSendListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Hands the server's result for a sent message to every listener. */
    public void dispatchSendResult(ChatEventRecord record) {
        for (BaseSendListener listener : listeners) {
            listener.onSendResult(record);
        }
    }

    public void dispatchChatEvent(ChatEvent event) {
        for (BaseSendListener listener : listeners) {
            listener.onChatEvent(event);
        }
    }
}
