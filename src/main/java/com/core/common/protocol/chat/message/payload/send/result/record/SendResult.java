package com.core.common.protocol.chat.message.payload.send.result.record;

/**
 * SendResult.
 */
public class SendResult {
    public long getChatId() {
        return 0;
    }

    public Object getDestructTime() {
        return null;
    }

    public String getKey() {
        return "";
    }

    public long getSeq() {
        return 0;
    }

    public long getTime() {
        return 0;
    }

    public boolean isSelfDestruct() {
        return false;
    }

    public boolean isSuccess() {
        return false;
    }

    public static class ResultCode {
    }

}
