package com.lanvevo.core.manager.report;

import com.platform.client.service.report.ReportService;

/**
 * The reports the platform client sends; registered as the ReportService.
 */
public final class ReportManager implements ReportService {

    private static final ReportManager INSTANCE = new ReportManager();

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return INSTANCE;
    }
}
