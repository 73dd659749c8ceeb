package com.lanvevo.facade.protocol.packet.socket.inbound.data.result;

/**
 * How one message sync run ended.
 */
public class SyncResult {
    public enum Status { SUCCEED, FAILED }

    private final Status status;

    public SyncResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
