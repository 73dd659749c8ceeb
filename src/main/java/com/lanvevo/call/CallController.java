package com.lanvevo.call;

import com.core.data.chat.type.ChatType;
import com.lanvevo.call.model.CallEventType;
import com.lanvevo.call.model.CallSnapshot;

/**
 * The side of an audio call that the signalling drives: the call screen and the media. The
 * {@code Alt} methods serve the secondary call mode (packets of type 1).
 */
public interface CallController {

    /** An outgoing call to the peer is about to be requested. */
    void prepareRequest(long peerId);

    void prepareRequestAlt(long peerId);

    /** The peer's incoming call is ringing. */
    void applyIncomingOffer(long peerId);

    void applyIncomingOfferAlt(long peerId);

    CallSnapshot getCurrentCall();

    /** Ends the active call on this side. */
    void clearActive();

    /** code is the server's result code, or -1 when there is none. */
    void notifyEvent(CallEventType type, int code);

    void notifyEventAlt(CallEventType type, int code);

    void setMuted(boolean muted);

    /** Keeps the message a finished call leaves in the chat. */
    void saveMessage(CallMessage message, ChatType chatType, long chatId);

    void saveMessageAlt(CallMessage message, ChatType chatType, long chatId);
}
