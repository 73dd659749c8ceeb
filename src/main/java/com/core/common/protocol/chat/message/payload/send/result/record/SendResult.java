package com.core.common.protocol.chat.message.payload.send.result.record;

/**
 * The server's answer to a message sent to a group: the chat, the message's key and sequence,
 * the time, whether it succeeded, and for a self-destructing message its destruct time.
 */
public class SendResult {
    private final long chatId;
    private final String key;
    private final long seq;
    private final long time;
    private final boolean success;
    private final boolean selfDestruct;
    private final long destructTime;

    public SendResult(long chatId, String key, long seq, long time, boolean success,
                      boolean selfDestruct, long destructTime) {
        this.chatId = chatId;
        this.key = key;
        this.seq = seq;
        this.time = time;
        this.success = success;
        this.selfDestruct = selfDestruct;
        this.destructTime = destructTime;
    }

    public long getChatId() {
        return chatId;
    }

    public long getDestructTime() {
        return destructTime;
    }

    public String getKey() {
        return key;
    }

    public long getSeq() {
        return seq;
    }

    public long getTime() {
        return time;
    }

    public boolean isSelfDestruct() {
        return selfDestruct;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class ResultCode {
    }
}
