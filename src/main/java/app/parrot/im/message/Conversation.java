package app.parrot.im.message;

import com.app.chat.message.model.content.types.MessageContent;
import com.core.app.model.chat.section.ChatSummary;
import com.core.client.chat.data.session.type.ConversationType;
import com.core.data.chat.type.ChatType;
import com.im.client.model.chat.record.ChatRecord;
import com.lanvevo.chat.manager.conversation.pin.PinCache;
import com.sdk.api.message.model.info.MessageConstants;
import com.sdk.core.im.session.chat.Chat;
import com.sdk.model.messaging.entity.body.MessageBody;

/**
 * One row of the conversation list as the screens show it: who or which group it is with, its
 * title and avatar, the last message and the per-conversation switches. Built from the chat
 * record, summary or chat that the session layer keeps.
 */
public class Conversation {

    /** How the group's messages are pushed to this user; the value travels in intents. */
    public enum PushMode {
        ALL(0),
        MENTION_ONLY(1),
        NONE(2);

        private final int value;

        PushMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public boolean destructMode;
    public boolean securedChat;
    public boolean bot;
    public boolean enableNotification = true;

    private ConversationType conversationType = ConversationType.UNKNOWN;
    private long roomId;
    private long userId;
    private long ownerId;
    private String roomName = "";
    private String roomLogo = "";
    private int joinMemberCount;
    private int unreadCount;
    private boolean sticky;
    private boolean messageDisplayable = true;
    private boolean newAtMessageReceived;
    private boolean followedMessageReceived;
    private PushMode pushMode = PushMode.ALL;
    private long lastMessageId;
    private long lastMessageTime = -1;
    private String lastMessageContent;
    private String lastMessageOwner;
    private MessageConstants.MessageStatus lastMessageStatus;
    private MessageConstants.MessageDirection messageDirection;
    private MessageContent.ContentType privateMessageContentType;

    public Conversation() {
    }

    public Conversation(ChatRecord record) {
        conversationType = record.getConversationType();
        roomId = record.getRoomId();
        userId = record.getUserId();
        roomName = record.getTitle();
        roomLogo = record.getAvatarUrl();
        unreadCount = record.getUnreadCount();
        lastMessageTime = record.getLastMessageTime();
        lastMessageContent = record.getLastMessageContent();
        securedChat = conversationType == ConversationType.SECURED_PRIVATE_CHAT;
    }

    public Conversation(ChatSummary summary) {
        conversationType = summary.getConversationType();
        roomId = summary.getRoomId();
        userId = summary.getUserId();
        roomName = summary.getTitle();
        roomLogo = summary.getAvatarUrl();
        unreadCount = summary.getUnreadCount();
        lastMessageId = summary.getLastMessageId();
        lastMessageTime = summary.getLastMessageTime();
        lastMessageContent = summary.getLastMessageContent();
        securedChat = conversationType == ConversationType.SECURED_PRIVATE_CHAT;
        sticky = PinCache.getInstance().isPinned(ChatType.valueOf(conversationType.name()), roomId > 0 ? roomId : userId);
    }

    public Conversation(Chat chat) {
        String kind = String.valueOf(chat.getChatKind());
        conversationType = ConversationType.UNKNOWN;
        for (ConversationType type : ConversationType.values()) {
            if (type.name().equals(kind)) {
                conversationType = type;
            }
        }
        roomId = chat.getId();
        roomName = chat.getTitle();
        if (chat instanceof MessageBody) {
            userId = ((MessageBody) chat).getContact().getUserId();
        }
        securedChat = conversationType == ConversationType.SECURED_PRIVATE_CHAT;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public ConversationType getChatType() {
        return conversationType;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getUserId() {
        return userId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public long getRoomOwnerId() {
        return ownerId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getTitle() {
        return roomName;
    }

    public String getRoomLogo() {
        return roomLogo;
    }

    public String getAvatarUrl() {
        return roomLogo;
    }

    public int getJoinMemberCount() {
        return joinMemberCount;
    }

    public int getGroupNumber() {
        return joinMemberCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isSticky() {
        return sticky;
    }

    public boolean isMessageDisplayable() {
        return messageDisplayable;
    }

    public boolean isNewAtMessageReceived() {
        return newAtMessageReceived;
    }

    public boolean isFollowedMessageReceived() {
        return followedMessageReceived;
    }

    public boolean hasFollowMessage() {
        return followedMessageReceived;
    }

    public PushMode getPushMode() {
        return pushMode;
    }

    public long getLastMessageId() {
        return lastMessageId;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    /** -1 when the conversation has no last message, so no time is shown. */
    public long getLastMessageSetTime() {
        return lastMessageTime;
    }

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public String getLastMessageOwner() {
        return lastMessageOwner;
    }

    public MessageConstants.MessageStatus getLastMessageStatus() {
        return lastMessageStatus;
    }

    public MessageConstants.MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public MessageContent.ContentType getPrivateMessageContentType() {
        return privateMessageContentType;
    }
}
