package com.im.client.model.chat.conversation;

import com.app.chat.message.model.content.types.MessageContent;
import com.im.client.model.chat.conversation.RemindableConversation.Reminder;
import com.im.client.model.user.GroupUser;
import com.sdk.api.message.model.info.MessageConstants;
import com.sdk.model.chat.message.state.MessageStatus;
import java.util.List;

/**
 * GroupConversation.
 */
public class GroupConversation {
    public Object atAllCursor;
    public Object localId;
    public Object title;
    private long contactUserId;
    private int stage;
    private String createdBy;
    private long contactUserId2;
    private String theirLogin;
    private long lastLogin;
    private Long offsets;

    public GroupConversation(long contactUserId, int stage, String createdBy, long contactUserId2, String theirLogin, long lastLogin, Long offsets) {
        this.contactUserId = contactUserId;
        this.stage = stage;
        this.createdBy = createdBy;
        this.contactUserId2 = contactUserId2;
        this.theirLogin = theirLogin;
        this.lastLogin = lastLogin;
        this.offsets = offsets;
    }

    public MessageContent getChatConfig() {
        return null;
    }

    public Object getChatKind() {
        return null;
    }

    public String getDraft() {
        return "";
    }

    public long getId() {
        return 0;
    }

    public Object getLatestMessage() {
        return null;
    }

    public long getLocalId() {
        return (long) localId;
    }

    public List<GroupUser> getMembers() {
        return new java.util.ArrayList<>();
    }

    public String getNameText() {
        return "";
    }

    public List<GroupUser> getPending() {
        return new java.util.ArrayList<>();
    }

    public MessageConstants.MessageStatus getSendStatus() {
        return null;
    }

    public long getSendTime() {
        return 0;
    }

    public Object getStage() {
        return stage;
    }

    public Object getStageState() {
        return null;
    }

    public String getTitle() {
        return (String) title;
    }

    public boolean isActive() {
        return false;
    }

    public boolean isMuted() {
        return false;
    }

    public boolean isSelf() {
        return false;
    }

    public boolean isSystem() {
        return false;
    }

    public boolean isVibration() {
        return false;
    }

    /**
 * CursorReminder.
 */
    public static class CursorReminder extends Reminder {
        private Object atAllCursor;
        private long mentionCursor;

        public CursorReminder(Object a0, Object atAllCursor) {
            this.atAllCursor = atAllCursor;
        }
    }

    /**
 * MessageContent.
 */
    public static class MessageContent {
        public Object get() {
            return null;
        }

        public Object getData() {
            return null;
        }

        public Object getEditableText() {
            return null;
        }

        public Object getType() {
            return null;
        }

        public boolean isEmpty() {
            return false;
        }

        public boolean isPresent() {
            return false;
        }

        public void type() {
        }

        public static class ContentType {
    }

    }

    public enum CommonUtils {
        UNKNOWN
    }

}
