package com.sdk.framework.transport.socket.rpc.message.command.base;

/**
 * BaseCommand.
 */
public class BaseCommand {
    public BaseCommand(long a0) {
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

    public Object getSenderId() {
        return null;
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
