/*
 * Holds a start time and always reports START_LOGGING as its type.
 */
package com.brinoro.command;

public final class StartLoggingCommand extends LogCommand {

    private final long startTime;

    public StartLoggingCommand(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public CommandType getType() {
        return CommandType.START_LOGGING;
    }

    public long getStartTime() {
        return startTime;
    }
}
