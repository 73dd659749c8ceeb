package com.platform.client.service.report;

/**
 * The report service the platform client looks up in its ComponentRegistry.
 */
public interface ReportService {
}
