package com.sdk.framework.transport.socket.rpc.message.command.base;

import com.google.common.base.Optional;

/**
 * BaseCommand.
 */
public class BaseCommand {
    private long messageId;

    public BaseCommand(long messageId) {
        this.messageId = messageId;
    }

    public Optional<String> getMessage() {
        return Optional.absent();
    }

    public String getReferUuid() {
        return "";
    }

    public long getSenderId() {
        return com.lanvevo.facade.account.AccountManager2.getInstance().getUserId();
    }

    public String getUuid() {
        return "";
    }

    public long getVibrateTime() {
        return 0;
    }
}
