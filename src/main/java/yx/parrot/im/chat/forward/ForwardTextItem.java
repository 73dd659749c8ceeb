package yx.parrot.im.chat.forward;

import com.core.data.chat.type.ChatType;

/**
 * A text or link chosen for forwarding, with who sent it and the message it came from.
 */
public class ForwardTextItem {

    private final long senderId;
    private final String senderName;
    private final String senderAvatar;
    private final String text;
    private final String originMessageId;
    private long receiverId;
    private ChatType chatType;
    private Object sourceType;

    /** A link of a private or secured chat, with the sender's name and avatar. */
    public ForwardTextItem(long senderId, String senderName, String senderAvatar, String text, Object sourceType) {
        this.senderId = senderId;
        this.senderName = senderName;
        this.senderAvatar = senderAvatar;
        this.text = text;
        this.sourceType = sourceType;
        this.originMessageId = "";
    }

    /** A link of a group chat, named by the message it came from. */
    public ForwardTextItem(long senderId, long receiverId, ChatType chatType, String text, String originMessageId) {
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.chatType = chatType;
        this.text = text;
        this.originMessageId = originMessageId;
        this.senderName = "";
        this.senderAvatar = "";
    }

    public long getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public String getText() {
        return text;
    }

    public String getOriginMessageId() {
        return originMessageId;
    }
}
