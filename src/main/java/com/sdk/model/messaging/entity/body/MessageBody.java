package com.sdk.model.messaging.entity.body;

import com.google.common.base.Optional;
import com.im.base.core.model.user.contact.ContactUser;
import com.im.client.model.chat.conversation.DisplayableConversation;
import com.sdk.api.message.model.info.MessageConstants;

/**
 * A one-to-one conversation: its local id, stage, title, the other user, and its newest
 * message.
 */
public abstract class MessageBody implements DisplayableConversation {

    /** Whether the conversation is shown in the list. */
    public enum State {
        UNKNOWN,
        NORMAL,
        HIDDEN
    }

    /** The newest message of a conversation. */
    public interface Entry {
        com.app.chat.message.model.content.types.MessageContent getContent();
    }

    /** A system message of a conversation: which way it went and the event it reports. */
    public interface MessageContent {
        MessageConstants.MessageDirection getDirection();

        Object getEvent();

        /** The text the server sent with the event. */
        String getData();
    }

    private final long localId;
    private final int stage;
    private final String title;
    private final ContactUser owner;
    private final boolean active;
    private final State state;
    private final Long lastOnlineTime;
    private Optional<Entry> latestMessage = Optional.absent();
    private Optional<MessageContent> messageContent = Optional.absent();

    protected MessageBody(long localId, int stage, String title, ContactUser owner, boolean active, State state,
                          Long lastOnlineTime) {
        this.localId = localId;
        this.stage = stage;
        this.title = title;
        this.owner = owner;
        this.active = active;
        this.state = state;
        this.lastOnlineTime = lastOnlineTime;
    }

    public long getLocalId() {
        return localId;
    }

    @Override
    public long getId() {
        return localId;
    }

    /** The other user of the conversation. */
    public ContactUser getContact() {
        return owner;
    }

    public int getStage() {
        return stage;
    }

    public String getTitle() {
        return title;
    }

    /** The other user of the conversation. */
    public ContactUser getSource() {
        return owner;
    }

    public boolean isActive() {
        return active;
    }

    public State getState() {
        return state;
    }

    public Long getLastOnlineTime() {
        return lastOnlineTime;
    }

    public Optional<Entry> getLatestMessage() {
        return latestMessage;
    }

    public Optional<MessageContent> getMessageContent() {
        return messageContent;
    }

    public Optional<MessageContent> getContent() {
        return messageContent;
    }
}
