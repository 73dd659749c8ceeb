/*
 * Process-wide singleton, created lazily through a holder class, that keeps the current audio room
 * id, the talking user id and a connected flag set by the close-other dialog.
 */
package yx.parrot.im.chat.globalaudio.util;

/**
 * 保存临时数据
 */
public class AudioRoomState {

    private long roomId;
    private long talkingUserId;
    private boolean connected;

    private AudioRoomState() {
    }

    public static AudioRoomState getInstance() {
        return AudioRoomState.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static AudioRoomState instance = new AudioRoomState();
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getTalkingUserId() {
        return talkingUserId;
    }

    public void setTalkingUserId(long talkingUserId) {
        this.talkingUserId = talkingUserId;
    }

    public boolean isConnected() {
        return connected;
    }

    void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * True only when both ids are positive and equal: room 42 with talking id 42 counts as
     * talking, while a zero id, or 42 against 7, does not.
     */
    public boolean isTalking() {
        return getRoomId() > 0 && getTalkingUserId() > 0
                && getRoomId() == getTalkingUserId();
    }
}
