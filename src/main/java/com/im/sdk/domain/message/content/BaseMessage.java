package com.im.sdk.domain.message.content;

import com.google.common.base.Optional;
import com.im.sdk.domain.status.ReadStatus;
import com.shared.chat.model.extra.EmotionExtra;

/**
 * A message as the client keeps it locally: its id, chat, when it was sent, its state, its sender,
 * when it was read, its extra, the message it refers to, and the file it carries (name and local
 * path), each absent when the message has none.
 */
public abstract class BaseMessage {

    /** The user who sent a message. */
    public static final class Sender {
        private final long id;

        public Sender(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }
    }

    private final long messageId;
    private final long chatId;
    private final long sentAt;
    private final int state;
    private final Sender sender;
    private final Optional<ReadStatus> readStatus;
    private final Optional<EmotionExtra> extra;
    private final Optional<Long> referenceId;
    private final Optional<String> fileName;
    private final Optional<String> localPath;

    protected BaseMessage(long messageId, long chatId, long sentAt, int state, Sender sender,
                          Optional<ReadStatus> readStatus, Optional<EmotionExtra> extra,
                          Optional<Long> referenceId, Optional<String> fileName, Optional<String> localPath) {
        this.messageId = messageId;
        this.chatId = chatId;
        this.sentAt = sentAt;
        this.state = state;
        this.sender = sender;
        this.readStatus = readStatus;
        this.extra = extra;
        this.referenceId = referenceId;
        this.fileName = fileName;
        this.localPath = localPath;
    }

    public long getMessageId() {
        return messageId;
    }

    public long getChatId() {
        return chatId;
    }

    public long getSentAt() {
        return sentAt;
    }

    public int getState() {
        return state;
    }

    public Sender getSender() {
        return sender;
    }

    public Optional<ReadStatus> getReadStatus() {
        return readStatus;
    }

    public Optional<EmotionExtra> getExtra() {
        return extra;
    }

    public Optional<Long> getReferenceId() {
        return referenceId;
    }

    public Optional<String> getFileName() {
        return fileName;
    }

    public Optional<String> getLocalPath() {
        return localPath;
    }
}
