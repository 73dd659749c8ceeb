package com.core.model.messaging.message.attachment;

import com.google.common.base.Optional;

/**
 * The header of a file sent in a message: its name and the client id of the message, and where
 * known the time, the caption, the summary and the priority (an audio file carries the last three).
 */
public class FileAttachment {
    private final String fileName;
    private final String clientId;
    private final Long timestamp;
    private final String caption;
    private final String summary;
    private final Integer priority;

    public FileAttachment(String fileName, String clientId, Long timestamp, String caption, String summary,
                          Integer priority) {
        this.fileName = fileName;
        this.clientId = clientId;
        this.timestamp = timestamp;
        this.caption = caption;
        this.summary = summary;
        this.priority = priority;
    }

    public String getFileName() {
        return fileName;
    }

    public String getClientId() {
        return clientId;
    }

    public Optional<Long> getTimestamp() {
        return Optional.fromNullable(timestamp);
    }

    public Optional<String> getCaption() {
        return Optional.fromNullable(caption);
    }

    public Optional<String> getSummary() {
        return Optional.fromNullable(summary);
    }

    public Optional<Integer> getPriority() {
        return Optional.fromNullable(priority);
    }
}
