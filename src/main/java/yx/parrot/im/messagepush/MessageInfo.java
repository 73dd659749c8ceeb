package yx.parrot.im.messagepush;

import com.app.chat.message.model.content.types.MessageContent;
import com.core.data.chat.type.ChatType;

/**
 * The message a push notification's "custom" block describes: where it was sent, by whom and
 * of what type.
 */
public class MessageInfo {

    private long msgCursor;
    private long roomId;
    private MessageContent.ContentType msgType;
    private ChatType chatType;
    private long userId;
    private String userNickName;

    public void setMsgCursor(long msgCursor) {
        this.msgCursor = msgCursor;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setMsgType(MessageContent.ContentType msgType) {
        this.msgType = msgType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }
}
