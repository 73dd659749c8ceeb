package com.chat.app.event.message;

import yx.parrot.im.event.EventBus2;

/**
 * Tells the app, through EventBus2, what happened to private chat messages.
 */
public final class PrivateMessageNotifier {

    public enum Kind { REVOKED, REMOVED, SEND_RESULT, MESSAGES_CHANGED }

    /** One change to the messages of a conversation; uuid is null when the whole conversation changed. */
    public static final class MessageEvent {
        public final Kind kind;
        public final long conversationId;
        public final String uuid;
        public final long serverMessageId;
        public final long operatorId;
        public final String revokeText;

        MessageEvent(Kind kind, long conversationId, String uuid, long serverMessageId, long operatorId, String revokeText) {
            this.kind = kind;
            this.conversationId = conversationId;
            this.uuid = uuid;
            this.serverMessageId = serverMessageId;
            this.operatorId = operatorId;
            this.revokeText = revokeText;
        }
    }

    private void post(MessageEvent event) {
        EventBus2.getInstance().post(event);
    }

    public void notifyRevoked(String uuid, long serverMessageId, long operatorId, String revokeText, long conversationId, long ownerId) {
        post(new MessageEvent(Kind.REVOKED, conversationId, uuid, serverMessageId, operatorId, revokeText));
    }

    public void notifyMessagesChanged(long conversationId) {
        post(new MessageEvent(Kind.MESSAGES_CHANGED, conversationId, null, 0L, 0L, null));
    }

    public void notifyRemoved(long conversationId, String uuid, long serverMessageId) {
        post(new MessageEvent(Kind.REMOVED, conversationId, uuid, serverMessageId, 0L, null));
    }

    public void notifySendResult(long conversationId, String uuid, long serverMessageId) {
        post(new MessageEvent(Kind.SEND_RESULT, conversationId, uuid, serverMessageId, 0L, null));
    }
}
