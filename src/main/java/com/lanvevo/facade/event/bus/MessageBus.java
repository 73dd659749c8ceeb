package com.lanvevo.facade.event.bus;

import com.core.protocol.packet.chat.media.call.CallAcceptPacket;
import com.core.protocol.packet.chat.media.call.CallCancelPacket;
import com.core.protocol.packet.chat.media.call.CallEndPacket;
import com.core.protocol.packet.chat.media.call.CallRejectPacket;
import com.core.protocol.packet.chat.media.call.CallReplyPacket;
import com.core.protocol.packet.chat.media.call.CallRequestPacket;
import com.lanvevo.facade.event.listener.call.MessageListenerBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each incoming call packet to every registered listener, in the order they registered.
 */
public final class MessageBus {
    private static final MessageBus INSTANCE = new MessageBus();

    private final List<MessageListenerBase> listeners = new CopyOnWriteArrayList<>();

    private MessageBus() {
    }

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    public void registerListener(MessageListenerBase listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** A packet of any other class is dropped. */
    public void post(Object packet) {
        for (MessageListenerBase listener : listeners) {
            if (packet instanceof CallReplyPacket) {
                listener.onCallRequestReply((CallReplyPacket) packet);
            } else if (packet instanceof CallRequestPacket) {
                listener.onCallRequest((CallRequestPacket) packet);
            } else if (packet instanceof CallAcceptPacket) {
                listener.onCallAcceptReply((CallAcceptPacket) packet);
            } else if (packet instanceof CallRejectPacket) {
                listener.onCallRejectReply((CallRejectPacket) packet);
            } else if (packet instanceof CallEndPacket) {
                listener.onCallEnded((CallEndPacket) packet);
            } else if (packet instanceof CallCancelPacket) {
                listener.onCallCancelled((CallCancelPacket) packet);
            }
        }
    }
}
