package com.client.sdk.core.api.remote.packet.inbound.model;

/**
 * A recorded voice clip as it arrives: where it is stored and how long it plays.
 */
public class RecordData {

    private final String fileId;
    private final long duration;

    public RecordData(String fileId, long duration) {
        this.fileId = fileId;
        this.duration = duration;
    }

    public String getFileId() {
        return fileId;
    }

    public long getDuration() {
        return duration;
    }
}
