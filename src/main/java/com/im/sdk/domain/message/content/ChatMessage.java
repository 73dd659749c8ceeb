package com.im.sdk.domain.message.content;

import com.google.common.base.Optional;
import com.im.sdk.domain.status.ReadStatus;
import com.shared.chat.model.extra.EmotionExtra;

/**
 * A chat message kept locally: besides what every message has, its content text, content type,
 * the duration of its media (absent when it has none) and its flags.
 */
public class ChatMessage extends BaseMessage {
    private final String content;
    private final int type;
    private final Optional<Integer> duration;
    private final String flags;

    public ChatMessage(long messageId, long chatId, long sentAt, int state, Sender sender,
                       Optional<ReadStatus> readStatus, Optional<EmotionExtra> extra,
                       Optional<Long> referenceId, Optional<String> fileName, Optional<String> localPath,
                       String content, int type, Optional<Integer> duration, String flags) {
        super(messageId, chatId, sentAt, state, sender, readStatus, extra, referenceId, fileName, localPath);
        this.content = content;
        this.type = type;
        this.duration = duration;
        this.flags = flags;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public Optional<Integer> getDuration() {
        return duration;
    }

    public String getFlags() {
        return flags;
    }
}
