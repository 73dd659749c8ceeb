package com.lanvevo.app.net.api.msg.model.out.chat.transfer.tm;

import java.util.Collections;
import java.util.List;

/**
 * A chat message to send, under the keys the server's "TM" frames carry: chat type ("rmtp"), group
 * ("msrid") or target user ("mstuid"), message type ("msgtp"), content ("msg"), "uuid" and the
 * client's sequence number ("mscs"), and in a group the members mentioned with "@": their ids,
 * comma-separated ("atuid"), their names as typed ("atunks"), and whether it goes to everyone ("atall"),
 * and the seconds a self-destructing message lives ("sdt").
 */
public class TmDataModel {
    private final int chatType;
    private final long roomId;
    private final long targetId;
    private final int messageType;
    private final String content;
    private final String uuid;
    private final long clientSeq;
    private String mentionIds = "";
    private List<String> mentionNames = Collections.emptyList();
    private boolean atAll;
    private int selfDestructTime;

    public TmDataModel(int chatType, long roomId, long targetId, int messageType, String content, String uuid,
                       long clientSeq) {
        this.chatType = chatType;
        this.roomId = roomId;
        this.targetId = targetId;
        this.messageType = messageType;
        this.content = content;
        this.uuid = uuid;
        this.clientSeq = clientSeq;
    }

    public int getChatType() {
        return chatType;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getTargetId() {
        return targetId;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getContent() {
        return content;
    }

    public String getUuid() {
        return uuid;
    }

    public long getClientSeq() {
        return clientSeq;
    }

    public String getMentionIds() {
        return mentionIds;
    }

    public List<String> getMentionNames() {
        return mentionNames;
    }

    public boolean isAtAll() {
        return atAll;
    }

    public int getSelfDestructTime() {
        return selfDestructTime;
    }

    /** The seconds the message lives once read ("sdt"), 0 for one that stays. */
    public TmDataModel setSelfDestructTime(int seconds) {
        this.selfDestructTime = seconds;
        return this;
    }

    public TmDataModel setMentions(String ids, List<String> names, boolean atAll) {
        this.mentionIds = ids;
        this.mentionNames = names;
        this.atAll = atAll;
        return this;
    }
}
