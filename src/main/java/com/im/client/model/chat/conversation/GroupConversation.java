package com.im.client.model.chat.conversation;

import com.app.chat.message.model.content.types.MessageContent;
import com.google.common.base.Optional;
import com.im.client.model.user.GroupUser;
import com.lanvevo.chat.state.ChatState;
import com.sdk.api.message.model.info.MessageConstants;

import java.util.List;

/**
 * A group conversation as the list shows it. The base holds its last message: the sender's id
 * (localId) and name (title), the content type code, the text, when it was sent and its sequence
 * offset, and the cursor of the last at-all message. The group itself says the rest.
 */
public abstract class GroupConversation implements RemindableConversation, DisplayableConversation {
    protected final long localId;
    protected final String title;
    protected final long atAllCursor;
    private final int stage;
    private final String lastText;
    private final long sendTime;
    private final Long offsets;

    protected GroupConversation(long senderId, int stage, String senderName, long atAllCursor,
                                String lastText, long sendTime, Long offsets) {
        this.localId = senderId;
        this.stage = stage;
        this.title = senderName;
        this.atAllCursor = atAllCursor;
        this.lastText = lastText;
        this.sendTime = sendTime;
        this.offsets = offsets;
    }

    public abstract MessageContent getChatConfig();

    public abstract MessageContent.ContentType getStage();

    public abstract MessageConstants.MessageDirection getStageState();

    public abstract long getLocalId();

    public abstract String getTitle();

    public abstract String getNameText();

    public abstract List<GroupUser> getMembers();

    public abstract long getId();

    public abstract ChatState getConfig();

    public abstract Optional<RemindType> getLatestMessage();

    public abstract MessageConstants.MessageStatus getSendStatus();

    public abstract String getDraft();

    public abstract List<GroupUser> getPending();

    public abstract boolean isActive();

    public abstract boolean isSelf();

    public abstract boolean isSystem();

    public abstract boolean isVibration();

    public abstract boolean isMuted();

    public long getSendTime() {
        return sendTime;
    }

    @Override
    public MessageContent getContent() {
        return getChatConfig();
    }

    @Override
    public MessageContent.ContentType getContentType() {
        return getStage();
    }

    @Override
    public MessageConstants.MessageDirection getDirection() {
        return getStageState();
    }

    @Override
    public Object getEvent() {
        return getChatConfig();
    }

    @Override
    public String getLastText() {
        return lastText;
    }

    @Override
    public long getSenderId() {
        return getLocalId();
    }

    @Override
    public String getSenderName() {
        return getTitle();
    }

    /** A reminder of the message at a cursor. */
    public static class CursorReminder extends Reminder {
        public CursorReminder(RemindType type, long cursor) {
            super(type, cursor);
        }
    }
}
