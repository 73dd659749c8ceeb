package com.im.sdk.client.model.message.content;

/**
 * The row a local chat message is stored as: its id, chat, send time, state, sender, read time
 * (-1 when unread), extra json, content, the message it refers to (-1 for none), content type,
 * file name and local path ("" for none), media duration (-1 for none) and flags.
 */
public class MessageRecord {
    private final long messageId;
    private final long chatId;
    private final long sentAt;
    private final int state;
    private final long senderId;
    private final long readAt;
    private final String extra;
    private final String content;
    private final long referenceId;
    private final int type;
    private final String fileName;
    private final String localPath;
    private final int duration;
    private final String flags;

    public MessageRecord(long messageId, long chatId, long sentAt, int state, long senderId, long readAt,
                         String extra, String content, long referenceId, int type, String fileName,
                         String localPath, int duration, String flags) {
        this.messageId = messageId;
        this.chatId = chatId;
        this.sentAt = sentAt;
        this.state = state;
        this.senderId = senderId;
        this.readAt = readAt;
        this.extra = extra;
        this.content = content;
        this.referenceId = referenceId;
        this.type = type;
        this.fileName = fileName;
        this.localPath = localPath;
        this.duration = duration;
        this.flags = flags;
    }
}
