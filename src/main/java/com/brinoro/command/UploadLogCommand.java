/*
 * Holds the id, path and LogSource of one log to upload, and always reports UPLOAD_LOG as its
 * type.
 */
package com.brinoro.command;

import com.brinoro.model.LogSource;

public final class UploadLogCommand extends LogCommand {

    private final long logId;
    private final String logPath;
    private final LogSource source;

    /**
     * Arguments are stored as given; a null path or source is not rejected here.
     */
    public UploadLogCommand(long logId, String logPath, LogSource source) {
        this.logId = logId;
        this.logPath = logPath;
        this.source = source;
    }

    @Override
    public CommandType getType() {
        return CommandType.UPLOAD_LOG;
    }

    public LogSource getSource() {
        return source;
    }

    public long getLogId() {
        return logId;
    }

    public String getLogPath() {
        return logPath;
    }
}
