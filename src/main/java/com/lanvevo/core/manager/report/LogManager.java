package com.lanvevo.core.manager.report;

import com.platform.client.service.report.LogService;

/**
 * The log the platform client writes to; registered as the LogService.
 */
public final class LogManager implements LogService {

    private static final LogManager INSTANCE = new LogManager();

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }
}
