/*
 * Carries no data and always reports STOP_LOGGING.
 */
package com.brinoro.command;

public final class StopLoggingCommand extends LogCommand {

    public StopLoggingCommand() {
    }

    @Override
    public CommandType getType() {
        return CommandType.STOP_LOGGING;
    }

}
