package com.lanvevo.app.net.api.msg.model.out.chat.media;

/**
 * Asks the call records ("ravl") of a chat ("msrid") since a time ("tmstp").
 */
public class RavlModel {
    private final long roomId;
    private final long since;

    public RavlModel(long roomId, long since) {
        this.roomId = roomId;
        this.since = since;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getSince() {
        return since;
    }
}
