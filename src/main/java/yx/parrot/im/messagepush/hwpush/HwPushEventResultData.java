/*
 * Mutable result that HwPushClickEventParser fills while merging notification extras. The
 * no-argument constructor leaves roomType UNKNOWN and roomId 0, while the parser's fallback uses
 * the two-argument constructor with UNKNOWN and -1. msgType and the string fields stay null until
 * set.
 */
package yx.parrot.im.messagepush.hwpush;

import com.app.chat.message.model.content.types.MessageContent;

public class HwPushEventResultData {

    public enum RoomType {
        /**
         * 未知群组
         */
        UNKNOWN(-1),
        /**
         * 群聊
         */
        GROUP(0),
        /**
         * 私聊
         */
        PRIVATE(1),
        /**
         * 私密聊天
         */
        SECRET(2);

        final int value;

        RoomType(int value) {
            this.value = value;
        }

        /**
         * Linear search over the constants by numeric code; an unmatched code such as 7 returns
         * UNKNOWN, just as -1 does.
         */
        public static RoomType from(int intValue) {
            for (RoomType type : values()) {
                if (type.value == intValue) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    private RoomType roomType = RoomType.UNKNOWN;
    /**
     * Left at 0 by the no-argument constructor; only the parser's fallback sets -1.
     */
    private long roomId = 0;
    private long userId;
    private MessageContent.ContentType msgType;
    private long msgCursor;
    private String vibrateString;
    /**
     * Set by the parser only for vibration and audio-call messages; false otherwise.
     */
    private boolean isShowDialog;
    private String userNickName;

    public HwPushEventResultData() {
    }

    public HwPushEventResultData(RoomType roomType, long roomId) {
        this.roomType = roomType;
        this.roomId = roomId;
    }

    public RoomType getRoomType() {
        return roomType;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomType(RoomType roomType) {
        this.roomType = roomType;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public MessageContent.ContentType getMsgType() {
        return msgType;
    }

    public void setMsgType(MessageContent.ContentType msgType) {
        this.msgType = msgType;
    }

    public String getVibrateString() {
        return vibrateString;
    }

    public void setVibrateString(String vibrateString) {
        this.vibrateString = vibrateString;
    }

    public long getMsgCursor() {
        return msgCursor;
    }

    public void setMsgCursor(long msgCursor) {
        this.msgCursor = msgCursor;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }
}
