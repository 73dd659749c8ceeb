package com.lanvevo.facade.protocol.packet.socket.inbound.data.result;

/**
 * SyncResult.
 */
public class SyncResult {
    public Object getStatus() {
        return null;
    }
}
