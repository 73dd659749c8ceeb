/*
 * Immutable holder for one recorded talk item: all fields are set in the constructor and only
 * getters follow.
 */
package yx.parrot.im.chat.globalaudio.sdk.audio.model;

import com.lanvevo.model.AudioUser;

/**
 * 会话的实体
 */

public class TalkRecord {
    private int recordId;
    private int type;
    private String path;
    private boolean played;
    private AudioUser user;
    private boolean sent;
    private long createTime;

    public TalkRecord(int id, int type, String path, boolean played, AudioUser user,boolean sent) {
        this.recordId = id;
        this.type = type;
        this.path = path;
        this.played = played;
        this.user = user;
        // The creation time is the wall-clock time in milliseconds when the record is built, not a
        // value passed in by the caller.
        this.createTime = System.currentTimeMillis();
        this.sent = sent;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public boolean isPlayed() {
        return played;
    }

    public AudioUser getUser() {
        return user;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isSent() {
        return sent;
    }
}
