package com.sdk.framework.transport.socket.rpc.message.command.base;

/**
 * BaseCommand.
 */
public class BaseCommand {
    private long messageId;

    public BaseCommand(long messageId) {
        this.messageId = messageId;
    }

    public Object getMessage() {
        return null;
    }

    public Object getReferUuid() {
        return null;
    }

    public Object getRemoteType() {
        return null;
    }

    public long getSenderId() {
        return 0;
    }

    public Object getType() {
        return null;
    }

    public Object getUuid() {
        return null;
    }

    public Object getVibrateTime() {
        return null;
    }

    public Object getVibrateType() {
        return null;
    }
}
