package com.lanvevo.chat.manager.notify;

import yx.parrot.im.event.EventBus2;

/**
 * Posts on the app's event bus what happens to group messages: acked by the server, read by the
 * user, revoked, removed, or a key consumed.
 */
public class NotifierImpl extends Notifier {
    private static final NotifierImpl INSTANCE = new NotifierImpl();

    public enum Kind {
        ACKED,
        KEY_CONSUMED,
        READ_BY_SELF,
        REMOVED,
        REVOKED
    }

    public static NotifierImpl getInstance() {
        return INSTANCE;
    }

    public void onAcked(long chatId, long seq) {
        post(new Notice(Kind.ACKED, chatId, seq, "", 0));
    }

    public void onKeyConsumed(String key) {
        post(new Notice(Kind.KEY_CONSUMED, 0L, 0L, key, 0));
    }

    public void onReadBySelf(long chatId, long seq) {
        post(new Notice(Kind.READ_BY_SELF, chatId, seq, "", 0));
    }

    public void onRemoval(long chatId, long seq, String key, int type) {
        post(new Notice(Kind.REMOVED, chatId, seq, key, type));
    }

    public void onRevoked(long chatId, long seq) {
        post(new Notice(Kind.REVOKED, chatId, seq, "", 0));
    }

    private void post(Notice notice) {
        EventBus2.getInstance().post(notice);
    }

    /** What happened, to which chat's message (by seq or key), and the message type when removed. */
    public static final class Notice {
        private final Kind kind;
        private final long chatId;
        private final long seq;
        private final String key;
        private final int type;

        Notice(Kind kind, long chatId, long seq, String key, int type) {
            this.kind = kind;
            this.chatId = chatId;
            this.seq = seq;
            this.key = key;
            this.type = type;
        }

        public Kind getKind() {
            return kind;
        }

        public long getChatId() {
            return chatId;
        }

        public long getSeq() {
            return seq;
        }

        public String getKey() {
            return key;
        }

        public int getType() {
            return type;
        }
    }
}
