/*
 * Runs the signalling for one-to-one audio calls as a small state machine that covers outgoing
 * invites, incoming offers, accept, reject and cancel, and the server replies to each. Public
 * methods send request packets through MessageSender and arm a single timeout Runnable on
 * TaskScheduler. Replies reach the class through a listener registered on MessageBus; they advance
 * or reset the state and report CallEventType events to the CallController. Each path exists
 * twice: one variant sends flag 0, and the "FromPeer"/"Alt" variant sends flag 1. Incoming packets
 * whose getType() is 1 go to the Alt handlers, which call the Alt methods of CallController. All
 * paths share the state, session id, peer id and timeout task, and most terminal paths set NONE
 * and then call resetCallState.
 */
package com.lanvevo.call.audio;

import com.core.protocol.packet.chat.media.call.CallAcceptPacket;
import com.core.protocol.packet.chat.media.call.CallCancelPacket;
import com.core.protocol.packet.chat.media.call.CallEndPacket;
import com.core.protocol.packet.chat.media.call.CallOfferPacket;
import com.core.protocol.packet.chat.media.call.CallRejectPacket;
import com.core.protocol.packet.chat.media.call.CallReplyPacket;
import com.core.protocol.packet.chat.media.call.CallRequestPacket;
import com.core.data.chat.type.ChatType;
import com.d.a.l.b.c.a.type.AudioChatStatus;
import com.core.common.base.util.task.TaskScheduler;
import parrot.im.utils.StringUtils;
import com.google.common.base.Optional;
import com.lanvevo.device.DeviceInfo;
import com.lanvevo.call.CallController;
import com.lanvevo.call.model.CallEventType;
import com.lanvevo.call.model.CallSnapshot;
import com.lanvevo.call.CallMessage;
import com.lanvevo.facade.event.listener.call.MessageListenerBase;
import com.lanvevo.facade.event.bus.MessageBus;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.account.NotificationMode;
import com.lanvevo.facade.account.settings.AccountSettingsImpl;
import com.lanvevo.facade.net.proto.request.chat.media.call.signal.CallAcceptRequest;
import com.lanvevo.facade.net.proto.request.chat.media.call.signal.CallCancelRequest;
import com.lanvevo.facade.net.proto.request.chat.media.call.signal.CallInviteRequest;
import com.lanvevo.facade.net.proto.request.chat.media.call.signal.CallRejectRequest;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.FileTransferFacade;
import com.lanvevo.facade.api.MessageReceiptManager;
import com.lanvevo.facade.api.MessageSender;

public class AudioCallController {
    /**
     * NONE is idle. The two REQUEST states belong to the calling side: the invite has been sent,
     * then the server has confirmed it and the callee is awaited. The two RESPONSE states belong
     * to the called side: an offer is ringing, then an accept has been sent and the server reply
     * is awaited.
     */
    private enum CallState {
        NONE,
        CALL_REQUEST_SENDING,
        CALL_REQUEST_WAITING_ACCEPT,
        CALL_RESPONSE_WAITING_ACCEPT,
        CALL_RESPONSE_SENDING_ACCEPT,
    }

    private final CallController callController;
    /**
     * Created when the field is initialised, so the instance already exists when the constructor
     * registers it.
     */
    private final CallMessageListener messageListener = new CallMessageListener();
    private CallState state = CallState.NONE;
    /**
     * Id of the invite this device sent. Replies are matched against it, and it is null after a
     * reset.
     */
    private String sessionId;
    /**
     * The other party of the current exchange, or -1 after resetCallState. Reject matching and the
     * timeout handlers rely on it.
     */
    private long peerId;
    /**
     * The one pending timeout. Each place that arms a new one cancels the previous one first.
     */
    private Runnable timeoutTask;

    public AudioCallController(CallController callController) {
        this.callController = callController;
        // Registering here means packets are handled as soon as the controller is constructed.
        registerListener();
    }

    private void registerListener() {
        MessageBus.getInstance().registerListener(messageListener);
    }

    /**
     * Works only from NONE and is silently ignored otherwise. It prepares the controller, creates
     * a fresh session id, remembers the peer, sends a primary-mode invite, waits 15000 ms for the
     * server reply, and then enters CALL_REQUEST_SENDING.
     */
    public void startCallRequest(long peerId) {
        if (state == CallState.NONE) {
            cancelTimeoutTask();
            callController.prepareRequest(peerId);
            // Every invite gets a new id. handleCallRequestReply accepts only a reply with this
            // id, so a late reply to an earlier invite is ignored.
            sessionId = FileTransferFacade.getRuntime().getIdGenerator().nextId();
            this.peerId = peerId;
            long senderId = AccountManager2.getInstance().getCurrentUserId();
            CallInviteRequest packet = new CallInviteRequest(senderId, Optional.<String>absent(), peerId,
                    AudioChatStatus.AUDIO_CHAT_REQUEST, sessionId);
            packet.setMode(CallInviteRequest.MODE_PRIMARY);
            MessageSender.getInstance().send(packet);
            timeoutTask = new RequestTimeoutTask();
            // 15 * 1000 = 15000 ms. If no reply arrives, RequestTimeoutTask runs onRequestTimeout,
            // which reports REQUEST_TIME_OUT and resets.
            TaskScheduler.schedule(timeoutTask, 15 * 1000);
            setState(CallState.CALL_REQUEST_SENDING);
        }
    }

    /**
     * Same sequence as startCallRequest, but it uses prepareRequestAlt and MODE_SECONDARY.
     */
    public void startCallRequestSecondary(long peerId) {
        if (state == CallState.NONE) {
            cancelTimeoutTask();
            callController.prepareRequestAlt(peerId);
            sessionId = FileTransferFacade.getRuntime().getIdGenerator().nextId();
            this.peerId = peerId;
            long senderId = AccountManager2.getInstance().getCurrentUserId();
            CallInviteRequest packet = new CallInviteRequest(senderId, Optional.<String>absent(), peerId,
                    AudioChatStatus.AUDIO_CHAT_REQUEST, sessionId);
            packet.setMode(CallInviteRequest.MODE_SECONDARY);
            MessageSender.getInstance().send(packet);
            timeoutTask = new RequestTimeoutTask();
            TaskScheduler.schedule(timeoutTask, 15 * 1000);
            setState(CallState.CALL_REQUEST_SENDING);
        }
    }

    /**
     * Runs in any state. If an active private call targets this peer, its message id goes into the
     * cancel packet and the active call is cleared. If not, and the peer is the remembered one,
     * REQUEST_CANCEL is reported. Example: peerId 42 is remembered and no call is active, so the
     * event fires and the packet carries an absent message id.
     */
    public void cancelCallRequest(long peerId) {
        CallSnapshot currentCall = callController.getCurrentCall();
        Optional<String> messageId = Optional.absent();
        if (currentCall.isActive() && currentCall.getChatType() == ChatType.PRIVATE_CHAT && currentCall.getTargetId() == peerId) {
            messageId = Optional.of(currentCall.getMessageId());
            callController.clearActive();
        } else if (this.peerId == peerId) {
            callController.notifyEvent(CallEventType.REQUEST_CANCEL, -1);
        }
        // The trailing 0 separates this packet from the one sent by cancelCallRequestFromPeer,
        // which passes 1.
        CallCancelRequest packet = new CallCancelRequest(messageId, AccountManager2.getInstance().getCurrentUserId(), peerId, 0);
        MessageSender.getInstance().send(packet);
        setState(CallState.NONE);
        resetCallState();
    }

    /**
     * Mirrors cancelCallRequest, but reports through notifyEventAlt and sends flag 1.
     */
    public void cancelCallRequestFromPeer(long peerId) {
        CallSnapshot currentCall = callController.getCurrentCall();
        Optional<String> messageId = Optional.absent();
        if (currentCall.isActive() && currentCall.getChatType() == ChatType.PRIVATE_CHAT && currentCall.getTargetId() == peerId) {
            messageId = Optional.of(currentCall.getMessageId());
            callController.clearActive();
        } else if (this.peerId == peerId) {
            callController.notifyEventAlt(CallEventType.REQUEST_CANCEL, -1);
        }
        CallCancelRequest packet = new CallCancelRequest(messageId, AccountManager2.getInstance().getCurrentUserId(), peerId, 1);
        MessageSender.getInstance().send(packet);
        setState(CallState.NONE);
        resetCallState();
    }

    /**
     * Valid only while an incoming offer is ringing. The ringing timeout is replaced by a 15000 ms
     * wait for the server reply to the accept, which leads to onResponseSendingTimeout if nothing
     * arrives.
     */
    public void acceptCallRequest(long peerId) {
        if (state == CallState.CALL_RESPONSE_WAITING_ACCEPT) {
            cancelTimeoutTask();
            CallAcceptRequest packet = new CallAcceptRequest(AccountManager2.getInstance().getCurrentUserId(),
                    peerId, Optional.<String>absent(), 0);
            MessageSender.getInstance().send(packet);
            timeoutTask = new ResponseAcceptTimeoutTask();
            TaskScheduler.schedule(timeoutTask, 15 * 1000);
            setState(CallState.CALL_RESPONSE_SENDING_ACCEPT);
        }
    }

    /**
     * Mirrors acceptCallRequest with flag 1.
     */
    public void acceptCallRequestFromPeer(long peerId) {
        if (state == CallState.CALL_RESPONSE_WAITING_ACCEPT) {
            cancelTimeoutTask();
            CallAcceptRequest packet = new CallAcceptRequest(AccountManager2.getInstance().getCurrentUserId(),
                    peerId, Optional.<String>absent(), 1);
            MessageSender.getInstance().send(packet);
            timeoutTask = new ResponseAcceptTimeoutTask();
            TaskScheduler.schedule(timeoutTask, 15 * 1000);
            setState(CallState.CALL_RESPONSE_SENDING_ACCEPT);
        }
    }

    /**
     * Only while an offer is ringing. It stops the ringing timeout and sends the reject, but
     * leaves state and peerId unchanged, so later packets move the state on.
     */
    public void rejectCallRequest(long peerId) {
        if (state == CallState.CALL_RESPONSE_WAITING_ACCEPT) {
            cancelTimeoutTask();
            CallRejectRequest packet = new CallRejectRequest(AccountManager2.getInstance().getCurrentUserId(),
                    peerId, 0);
            MessageSender.getInstance().send(packet);
        }
    }

    /**
     * Mirrors rejectCallRequest with flag 1.
     */
    public void rejectCallRequestFromPeer(long peerId) {
        if (state == CallState.CALL_RESPONSE_WAITING_ACCEPT) {
            cancelTimeoutTask();
            CallRejectRequest packet = new CallRejectRequest(AccountManager2.getInstance().getCurrentUserId(),
                    peerId, 1);
            MessageSender.getInstance().send(packet);
        }
    }

    /**
     * Forwarded only when the current call is a private chat; otherwise the request is dropped.
     */
    public void setMuted(boolean mute) {
        if (callController.getCurrentCall().getChatType() == ChatType.PRIVATE_CHAT) {
            callController.setMuted(mute);
        }
    }

    /**
     * Forwards six MessageBus callbacks to the outer handlers, which is how server packets reach
     * the shared state.
     */
    private class CallMessageListener extends MessageListenerBase {

        @Override
        public void onCallRequestReply(CallReplyPacket packet) {
            handleCallRequestReply(packet);
        }

        @Override
        public void onCallAcceptReply(CallAcceptPacket packet) {
            handleCallAcceptReply(packet);
        }

        @Override
        public void onCallRejectReply(CallRejectPacket packet) {
            handleCallRejectReply(packet);
        }

        @Override
        public void onCallRequest(CallRequestPacket packet) {
            handleIncomingCallRequest(packet);
        }

        @Override
        public void onCallEnded(CallEndPacket packet) {
            handleCallEnded(packet);
        }

        @Override
        public void onCallCancelled(CallCancelPacket packet) {
            handleCallCancelled(packet);
        }
    }

    /**
     * Each timeout class delegates to one handler. The same instance that is scheduled is later
     * passed to TaskScheduler.cancel.
     */
    private class RequestTimeoutTask implements Runnable {

        @Override
        public void run() {
            onRequestTimeout();
        }
    }

    /**
     * Armed once the server confirms an invite. It fires when the callee does not answer in time.
     */
    private class RequestAcceptTimeoutTask implements Runnable {

        @Override
        public void run() {
            onRequestAcceptTimeout();
        }
    }

    /**
     * Armed when an incoming offer starts ringing. It fires when the local user does not answer.
     */
    private class ResponseTimeoutTask implements Runnable {

        @Override
        public void run() {
            onResponseTimeout();
        }
    }

    /**
     * Armed after an accept is sent. It fires when the server does not confirm the accept.
     */
    private class ResponseAcceptTimeoutTask implements Runnable {

        @Override
        public void run() {
            onResponseSendingTimeout();
        }
    }

    /**
     * The invite got no server reply, so the code only reports the timeout and resets; no cancel
     * packet is sent.
     */
    private void onRequestTimeout() {
        callController.notifyEvent(CallEventType.REQUEST_TIME_OUT, -1);
        setState(CallState.NONE);
        resetCallState();
    }

    /**
     * peerId is still set when cancelCallRequest runs, so that call also reports REQUEST_CANCEL
     * unless an active private call targets the peer. Example with peer 42 and no active call:
     * REQUEST_ACCEPT_TIME_OUT, then REQUEST_CANCEL, then a cancel packet with flag 0. The reset
     * that follows finds everything already cleared.
     */
    private void onRequestAcceptTimeout() {
        callController.notifyEvent(CallEventType.REQUEST_ACCEPT_TIME_OUT, -1);
        // send call cancel request
        cancelCallRequest(peerId);
        setState(CallState.NONE);
        resetCallState();
    }

    /**
     * The incoming offer rang out unanswered. The caller is sent a cancel with flag 0 for the
     * remembered peer.
     */
    private void onResponseTimeout() {
        callController.notifyEvent(CallEventType.RESPONSE_TIME_OUT, -1);
        // send call cancel request
        cancelCallRequest(peerId);
        setState(CallState.NONE);
        resetCallState();
    }

    /**
     * The accept was never confirmed, so the call is cancelled towards the remembered peer.
     */
    private void onResponseSendingTimeout() {
        callController.notifyEvent(CallEventType.RESPONSE_SENDING_TIME_OUT, -1);
        // send call cancel request
        cancelCallRequest(peerId);
        setState(CallState.NONE);
        resetCallState();
    }

    /**
     * Does nothing when no timeout is armed. Nulling the field keeps the same task from being
     * cancelled twice.
     */
    private void cancelTimeoutTask() {
        if (timeoutTask != null) {
            TaskScheduler.cancel(timeoutTask);
            timeoutTask = null;
        }
    }

    /**
     * Clears the session and peer, using -1 as "no peer", and cancels any pending timeout. It does
     * not touch state, which is why callers pair it with setState(NONE).
     */
    private void resetCallState() {
        sessionId = null;
        peerId = -1;
        if (timeoutTask != null) {
            TaskScheduler.cancel(timeoutTask);
            timeoutTask = null;
        }
    }

    /**
     * Type 1 goes to the Alt handler. Otherwise the ids decide the case. A packet sent to this
     * user by someone else is treated as an incoming offer. A packet sent by this user, while an
     * invite is in flight and with the matching session id, is the server reply to that invite.
     */
    private void handleCallRequestReply(CallReplyPacket packet) {
        if (packet.getType() == 1) {
            handleCallRequestReplyAlt(packet);
        } else {
            long selfId = AccountManager2.getInstance().getCurrentUserId();
            if (packet.getReceiverId() == selfId && packet.getSenderId() != selfId) {
                // from other peer
                handleIncomingCallOffer((CallOfferPacket) packet);
            } else if (packet.getSenderId() == selfId && state == CallState.CALL_REQUEST_SENDING
                    && StringUtils.isEqual(sessionId, packet.getSessionId())) {
                // The 15-second reply timeout is swapped for a wait on the callee's answer.
                cancelTimeoutTask();
                timeoutTask = new RequestAcceptTimeoutTask();
                if (packet.getResultCode() == 0) {
                    // The server dictates the wait. For example, getTimeoutSeconds() of 30 gives
                    // 30000 ms; the 1000L keeps the product in long arithmetic.
                    TaskScheduler.schedule(timeoutTask, packet.getTimeoutSeconds() * 1000L);
                    callController.notifyEvent(CallEventType.REQUEST_WAITE_ACCEPT, -1);
                    setState(CallState.CALL_REQUEST_WAITING_ACCEPT);
                } else if (packet.getReceiverId() == 3L) {
                    TaskScheduler.schedule(timeoutTask, 60 * 1000);
                    callController.notifyEvent(CallEventType.REQUEST_WAITE_ACCEPT, -1);
                    setState(CallState.CALL_REQUEST_WAITING_ACCEPT);
                } else {
                    callController.notifyEvent(CallEventType.REQUEST_FAILED, packet.getResultCode());
                    setState(CallState.NONE);
                    resetCallState();
                }
            }
        }
    }

    /**
     * Same logic as the non-Alt branch, but events go through notifyEventAlt and offers go to
     * handleIncomingCallOfferAlt.
     */
    private void handleCallRequestReplyAlt(CallReplyPacket packet) {
        long selfId = AccountManager2.getInstance().getCurrentUserId();
        if (packet.getReceiverId() == selfId && packet.getSenderId() != selfId) {
            // from other peer
            handleIncomingCallOfferAlt((CallOfferPacket) packet);
        } else if (packet.getSenderId() == selfId && state == CallState.CALL_REQUEST_SENDING
                && StringUtils.isEqual(sessionId, packet.getSessionId())) {
            cancelTimeoutTask();
            timeoutTask = new RequestAcceptTimeoutTask();
            if (packet.getResultCode() == 0) {
                TaskScheduler.schedule(timeoutTask, packet.getTimeoutSeconds() * 1000L);
                callController.notifyEventAlt(CallEventType.REQUEST_WAITE_ACCEPT, -1);
                setState(CallState.CALL_REQUEST_WAITING_ACCEPT);
            } else if (packet.getReceiverId() == 3L) {
                TaskScheduler.schedule(timeoutTask, 60 * 1000);
                callController.notifyEventAlt(CallEventType.REQUEST_WAITE_ACCEPT, -1);
                setState(CallState.CALL_REQUEST_WAITING_ACCEPT);
            } else {
                callController.notifyEventAlt(CallEventType.REQUEST_FAILED, packet.getResultCode());
                setState(CallState.NONE);
                resetCallState();
            }
        }
    }

    /**
     * Acts only when idle; an incoming request during any other state is ignored entirely.
     */
    private void handleIncomingCallRequest(CallRequestPacket packet) {
        if (state == CallState.NONE) {
            // The receipt is recorded before the addressee check, so a request this user sent from
            // elsewhere is also marked received.
            MessageReceiptManager.getInstance().markReceived(packet.getSessionId());
            if (packet.getReceiverId() == AccountManager2.getInstance().getCurrentUserId() && packet.getSenderId() != AccountManager2.getInstance().getCurrentUserId()) {
                // Type 1 packets are passed as they are; others are cast to CallOfferPacket before
                // handling.
                if (packet.getType() == 1) {
                    handleIncomingCallOfferAlt(packet);
                } else {
                    handleIncomingCallOffer((CallOfferPacket) packet);
                }
            }
        }
    }

    /**
     * There is no state check. A result of 0 with this device's id confirms the accept and only
     * stops the pending timeout, so the state stays CALL_RESPONSE_SENDING_ACCEPT. A result of 0
     * from another device means the call was taken there, and this side resets. A non-zero result
     * is reported as a failed accept.
     */
    private void handleCallAcceptReply(CallAcceptPacket packet) {
        if (packet.getType() == 1) {
            handleCallAcceptReplyAlt(packet);
        } else if (packet.getResultCode() == 0) {
            if (StringUtils.isEqual(packet.getDeviceId(), DeviceInfo.getDeviceId())) {
                cancelTimeoutTask();
            } else {
                callController.notifyEvent(CallEventType.RESPONSE_ACCEPT_BY_OTHER_DEVICE, packet.getResultCode());
                setState(CallState.NONE);
                resetCallState();
            }
        } else {
            callController.notifyEvent(CallEventType.RESPONSE_ACCEPT_FAILED, packet.getResultCode());
            setState(CallState.NONE);
            resetCallState();
        }
    }

    /**
     * Same decisions as the non-Alt branch, reported through notifyEventAlt.
     */
    private void handleCallAcceptReplyAlt(CallAcceptPacket packet) {
        if (packet.getResultCode() == 0) {
            if (StringUtils.isEqual(packet.getDeviceId(), DeviceInfo.getDeviceId())) {
                cancelTimeoutTask();
            } else {
                callController.notifyEventAlt(CallEventType.RESPONSE_ACCEPT_BY_OTHER_DEVICE, packet.getResultCode());
                setState(CallState.NONE);
                resetCallState();
            }
        } else {
            callController.notifyEventAlt(CallEventType.RESPONSE_ACCEPT_FAILED, packet.getResultCode());
            setState(CallState.NONE);
            resetCallState();
        }
    }

    /**
     * A reject sent to this user by the remembered peer means the callee declined the invite.
     * Example: peer 42 sends it and REQUEST_REJECT_BY_OTHER is reported; a sender of 7 is ignored.
     * A reject not sent to this user, arriving while this side is answering, is read as another
     * device of this account declining.
     */
    private void handleCallRejectReply(CallRejectPacket packet) {
        if (packet.getType() == 1) {
            handleCallRejectReplyAlt(packet);
        } else if (packet.getReceiverId() == AccountManager2.getInstance().getCurrentUserId()) {
            if (packet.getSenderId() == peerId) {
                callController.notifyEvent(CallEventType.REQUEST_REJECT_BY_OTHER, -1);
                setState(CallState.NONE);
                resetCallState();
            }
        } else if (state == CallState.CALL_RESPONSE_SENDING_ACCEPT || state == CallState.CALL_RESPONSE_WAITING_ACCEPT) {
            callController.notifyEvent(CallEventType.RESPONSE_REJECT_BY_OTHER_DEVICE, -1);
            setState(CallState.NONE);
            resetCallState();
        }
    }

    /**
     * Same matching as handleCallRejectReply, reported through notifyEventAlt.
     */
    private void handleCallRejectReplyAlt(CallRejectPacket packet) {
        if (packet.getReceiverId() == AccountManager2.getInstance().getCurrentUserId()) {
            if (packet.getSenderId() == peerId) {
                callController.notifyEventAlt(CallEventType.REQUEST_REJECT_BY_OTHER, -1);
                setState(CallState.NONE);
                resetCallState();
            }
        } else if (state == CallState.CALL_RESPONSE_SENDING_ACCEPT || state == CallState.CALL_RESPONSE_WAITING_ACCEPT) {
            callController.notifyEventAlt(CallEventType.RESPONSE_REJECT_BY_OTHER_DEVICE, -1);
            setState(CallState.NONE);
            resetCallState();
        }
    }

    /**
     * The active call is cleared only if it is a private chat with this chat id. The end message
     * is saved as a private-chat CallMessage with the flag false for that chat id in every case,
     * and the state is reset whatever it was.
     */
    private void handleCallEnded(CallEndPacket packet) {
        if (packet.getType() == 1) {
            handleCallEndedAlt(packet);
        } else {
            CallSnapshot currentCall = callController.getCurrentCall();
            if (currentCall.isActive() && currentCall.getChatType() == ChatType.PRIVATE_CHAT && currentCall.getTargetId() == packet.getChatId()) {
                callController.clearActive();
            }
            CallMessage message = new CallMessage(packet.getContent(), packet.getTimestamp(), false);
            callController.saveMessage(message, ChatType.PRIVATE_CHAT, packet.getChatId());
            setState(CallState.NONE);
            resetCallState();
        }
    }

    /**
     * Same as the non-Alt branch, but the message is stored through saveMessageAlt.
     */
    private void handleCallEndedAlt(CallEndPacket packet) {
        CallSnapshot currentCall = callController.getCurrentCall();
        if (currentCall.isActive() && currentCall.getChatType() == ChatType.PRIVATE_CHAT && currentCall.getTargetId() == packet.getChatId()) {
            callController.clearActive();
        }
        CallMessage message = new CallMessage(packet.getContent(), packet.getTimestamp(), false);
        callController.saveMessageAlt(message, ChatType.PRIVATE_CHAT, packet.getChatId());
        setState(CallState.NONE);
        resetCallState();
    }

    /**
     * Any active private call is cleared, whichever peer it targets. With no active call,
     * REQUEST_CANCEL is reported in any of the four non-idle states and nothing is reported in
     * NONE. Either way the state resets.
     */
    private void handleCallCancelled(CallCancelPacket packet) {
        if (packet.getType() == 1) {
            handleCallCancelledAlt(packet);
        } else {
            CallSnapshot currentCall = callController.getCurrentCall();
            if (currentCall.isActive() && currentCall.getChatType() == ChatType.PRIVATE_CHAT) {
                callController.clearActive();
            } else {
                if (state == CallState.CALL_REQUEST_SENDING || state == CallState.CALL_REQUEST_WAITING_ACCEPT) {
                    callController.notifyEvent(CallEventType.REQUEST_CANCEL, -1);
                } else if (state == CallState.CALL_RESPONSE_WAITING_ACCEPT || state == CallState.CALL_RESPONSE_SENDING_ACCEPT) {
                    callController.notifyEvent(CallEventType.REQUEST_CANCEL, -1);
                }
            }
            setState(CallState.NONE);
            resetCallState();
        }
    }

    /**
     * Same branching as handleCallCancelled, reported through notifyEventAlt.
     */
    private void handleCallCancelledAlt(CallCancelPacket packet) {
        CallSnapshot currentCall = callController.getCurrentCall();
        if (currentCall.isActive() && currentCall.getChatType() == ChatType.PRIVATE_CHAT) {
            callController.clearActive();
        } else {
            if (state == CallState.CALL_REQUEST_SENDING || state == CallState.CALL_REQUEST_WAITING_ACCEPT) {
                callController.notifyEventAlt(CallEventType.REQUEST_CANCEL, -1);
            } else if (state == CallState.CALL_RESPONSE_WAITING_ACCEPT || state == CallState.CALL_RESPONSE_SENDING_ACCEPT) {
                callController.notifyEventAlt(CallEventType.REQUEST_CANCEL, -1);
            }
        }
        setState(CallState.NONE);
        resetCallState();
    }

    /**
     * Only when idle. An offer from a blocked sender is dropped silently only if notifications are
     * DISABLE or DISABLE_NOTIFICATION; under other modes it rings like any other offer.
     */
    private void handleIncomingCallOffer(CallOfferPacket packet) {
        if (state == CallState.NONE) {
            if (BlacklistManager.getInstance()
                    .isBlocked(packet.getSenderId())) {
                // The cast requires the account settings to be an AccountSettingsImpl; any other
                // type throws ClassCastException here.
                NotificationMode notificationMode = ((AccountSettingsImpl) AccountManager2.getInstance().getSettings()).getNotificationMode();
                if (notificationMode == NotificationMode.DISABLE || notificationMode == NotificationMode.DISABLE_NOTIFICATION) {
                    return;
                }
            }
            // The peer is remembered before ringing starts, so that reject matching and
            // onResponseTimeout can reach the caller.
            peerId = packet.getSenderId();
            cancelTimeoutTask();
            callController.applyIncomingOffer(packet.getSenderId());
            setState(CallState.CALL_RESPONSE_WAITING_ACCEPT);
            timeoutTask = new ResponseTimeoutTask();
            // The server's window gets a 2000 ms margin, so 30 s becomes 32000 ms. A zero or
            // negative value falls back to 60000 ms.
            if (packet.getTimeoutSeconds() > 0) {
                TaskScheduler.schedule(timeoutTask, (packet.getTimeoutSeconds() * 1000L) + 2000);
            } else {
                TaskScheduler.schedule(timeoutTask, 60 * 1000);
            }
        }
    }

    /**
     * Mirrors handleIncomingCallOffer, applying the offer through applyIncomingOfferAlt.
     */
    private void handleIncomingCallOfferAlt(CallOfferPacket packet) {
        if (state == CallState.NONE) {
            if (BlacklistManager.getInstance()
                    .isBlocked(packet.getSenderId())) {
                NotificationMode notificationMode = ((AccountSettingsImpl) AccountManager2.getInstance().getSettings()).getNotificationMode();
                if (notificationMode == NotificationMode.DISABLE || notificationMode == NotificationMode.DISABLE_NOTIFICATION) {
                    return;
                }
            }
            peerId = packet.getSenderId();
            cancelTimeoutTask();
            callController.applyIncomingOfferAlt(packet.getSenderId());
            setState(CallState.CALL_RESPONSE_WAITING_ACCEPT);
            timeoutTask = new ResponseTimeoutTask();
            if (packet.getTimeoutSeconds() > 0) {
                TaskScheduler.schedule(timeoutTask, (packet.getTimeoutSeconds() * 1000L) + 2000);
            } else {
                TaskScheduler.schedule(timeoutTask, 60 * 1000);
            }
        }
    }

    /**
     * The single place where state is assigned, so every transition passes through here.
     */
    private void setState(CallState state) {
        this.state = state;
    }

    /**
     * Sets only the state to NONE. Unlike the internal reset path, it leaves sessionId, peerId and
     * any armed timeout untouched.
     */
    public void resetState() {
        state = CallState.NONE;
    }
}
