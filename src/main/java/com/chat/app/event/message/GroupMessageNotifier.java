package com.chat.app.event.message;

import yx.parrot.im.event.EventBus2;

/**
 * Tells the app, through EventBus2, what happened to group chat messages.
 */
public final class GroupMessageNotifier {

    public enum Kind { REVOKED, REMOVED, REMOVED_BY_SUPERVISOR, MESSAGES_CHANGED }

    /** One change to the messages of a group; uuid is null when the whole group changed. */
    public static final class MessageEvent {
        public final Kind kind;
        public final long groupId;
        public final String uuid;
        public final long serverMessageId;
        public final long operatorId;
        public final String revokeText;

        MessageEvent(Kind kind, long groupId, String uuid, long serverMessageId, long operatorId, String revokeText) {
            this.kind = kind;
            this.groupId = groupId;
            this.uuid = uuid;
            this.serverMessageId = serverMessageId;
            this.operatorId = operatorId;
            this.revokeText = revokeText;
        }
    }

    private void post(MessageEvent event) {
        EventBus2.getInstance().post(event);
    }

    public void notifyRevoked(String uuid, long serverMessageId, long operatorId, String revokeText, long groupId, long ownerId) {
        post(new MessageEvent(Kind.REVOKED, groupId, uuid, serverMessageId, operatorId, revokeText));
    }

    public void notifyMessagesChanged(long groupId) {
        post(new MessageEvent(Kind.MESSAGES_CHANGED, groupId, null, 0L, 0L, null));
    }

    public void notifyRemoved(long groupId, String uuid, long serverMessageId) {
        post(new MessageEvent(Kind.REMOVED, groupId, uuid, serverMessageId, 0L, null));
    }

    public void notifyRemovedBySupervisor(long groupId, String uuid, long serverMessageId) {
        post(new MessageEvent(Kind.REMOVED_BY_SUPERVISOR, groupId, uuid, serverMessageId, 0L, null));
    }
}
