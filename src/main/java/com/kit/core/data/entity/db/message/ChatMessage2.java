package com.kit.core.data.entity.db.message;

import com.sdk.api.message.model.info.MessageConstants.MessageStatus;

/**
 * ChatMessage2.
 */
public class ChatMessage2 {
    private String realName;
    private String content;
    private int value;
    private long lastMdId;
    private long createTime;
    private long ownerId;

    public ChatMessage2(String realName, String content, int value, long lastMdId, long createTime, MessageStatus a5, int a6, String a7, String a8, long ownerId, int a10, boolean a11, long a12, String a13, String a14, Object a15, String a16, String a17) {
        this.realName = realName;
        this.content = content;
        this.value = value;
        this.lastMdId = lastMdId;
        this.createTime = createTime;
        this.ownerId = ownerId;
    }

    public long createTime() {
        return 0;
    }

    public int direction() {
        return 0;
    }

    public long messageId() {
        return 0;
    }

    public long ownerId() {
        return 0;
    }

    public String senderName() {
        return "";
    }
}
