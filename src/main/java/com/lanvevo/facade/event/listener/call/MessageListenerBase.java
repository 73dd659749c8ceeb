package com.lanvevo.facade.event.listener.call;

import com.core.protocol.packet.chat.media.call.CallAcceptPacket;
import com.core.protocol.packet.chat.media.call.CallCancelPacket;
import com.core.protocol.packet.chat.media.call.CallEndPacket;
import com.core.protocol.packet.chat.media.call.CallRejectPacket;
import com.core.protocol.packet.chat.media.call.CallReplyPacket;
import com.core.protocol.packet.chat.media.call.CallRequestPacket;

/**
 * Receives the call packets the message bus delivers; each callback does nothing unless a
 * subclass overrides it.
 */
public abstract class MessageListenerBase {

    public void onCallRequestReply(CallReplyPacket packet) {
    }

    public void onCallAcceptReply(CallAcceptPacket packet) {
    }

    public void onCallRejectReply(CallRejectPacket packet) {
    }

    public void onCallRequest(CallRequestPacket packet) {
    }

    public void onCallEnded(CallEndPacket packet) {
    }

    public void onCallCancelled(CallCancelPacket packet) {
    }
}
