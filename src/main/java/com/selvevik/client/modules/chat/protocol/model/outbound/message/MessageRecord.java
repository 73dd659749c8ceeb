/*
 * Outbound message data with an id, sender name, send time, body, conversation id, int type and an
 * Extras holder of optional parts. The IBQ command converts it to JSON params. Unlike the event
 * models, it does not extend the base event, so its id lives in its own messageId field.
 */
package com.selvevik.client.modules.chat.protocol.model.outbound.message;

import com.zenlavio.GeoCoordinate;
import com.zenlavio.Reading;
import com.google.common.base.Optional;

public final class MessageRecord {
    private final long messageId;
    private final String senderName;
    private final long sentAt;
    private final String body;
    private final String conversationId;
    /**
     * Kept as a raw int with no range check here.
     */
    private final int type;
    private final Extras extras;

    public MessageRecord(long messageId, String senderName, long sentAt, String body, String conversationId, int type, Extras extras) {
        this.messageId = messageId;
        this.senderName = senderName;
        this.sentAt = sentAt;
        this.body = body;
        this.conversationId = conversationId;
        this.type = type;
        this.extras = extras;
    }

    public String getBody() {
        return body;
    }

    public long getSentAt() {
        return sentAt;
    }

    public String getSenderName() {
        return senderName;
    }

    public Extras getExtras() {
        return extras;
    }

    public int getType() {
        return type;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getConversationId() {
        return conversationId;
    }

    /**
     * Optional parts of a record: name is a plain string, while the other three are Guava
     * Optionals.
     */
    public static final class Extras {

        private final String name;
        private final Optional<GeoCoordinate> mentions;
        private final Optional<String> link;
        private final Optional<Reading> attachment;

        /**
         * The Optionals are stored as passed and returned unchanged, so passing Optional.absent()
         * rather than null spares readers null checks.
         */
        public Extras(String name, Optional<GeoCoordinate> mentions, Optional<String> link, Optional<Reading> reading) {
            this.name = name;
            this.mentions = mentions;
            this.link = link;
            // The reading parameter is stored as attachment and is what getAttachment returns.
            this.attachment = reading;
        }

        public Optional<GeoCoordinate> getMentions() {
            return mentions;
        }

        public Optional<Reading> getAttachment() {
            return attachment;
        }

        public Optional<String> getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

    }
}
