/*
 * Converts chat messages into an immutable list of message records, one per message in iteration
 * order. Absent optional fields get placeholders: -1 for the read time, reference id and duration,
 * and empty strings for the file name and local path.
 */
package com.lanvevo.app.data.mapper.message.local.content;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.im.sdk.client.model.message.content.MessageRecord;
import com.im.sdk.domain.message.content.ChatMessage;
import com.im.sdk.domain.status.ReadStatus;

public final class MessageListConverter extends ExtraJsonConverter {

    public static ImmutableList<MessageRecord> convertAll(Iterable<ChatMessage> messages) {
        ImmutableList.Builder<MessageRecord> listBuilder = new ImmutableList.Builder<>();
        for (ChatMessage message : messages) {
            listBuilder.add(convertMessage(message));
        }
        return listBuilder.build();
    }

    private static MessageRecord convertMessage(ChatMessage message) {
        // An absent read status becomes -1, the same placeholder the media converter uses for
        // unread messages.
        Optional<ReadStatus> read = message.getReadStatus();

        long readAt;
        if (read.isPresent()) {
            ReadStatus readStatus = read.get();
            readAt = readStatus.getReadAt();
        } else {
            readAt = -1;
        }
        // This is quote JSON, or an empty string when the message has no extra.
        String extra = convertExtra(message);
        return new MessageRecord(message.getMessageId(),
                message.getChatId(),
                message.getSentAt(),
                message.getState(),
                message.getSender().getId(),
                readAt,
                extra,
                message.getContent(),
                message.getReferenceId().or(-1L),
                message.getType(),
                message.getFileName().or(""),
                message.getLocalPath().or(""),
                message.getDuration().or(-1),
                message.getFlags());
    }
}
