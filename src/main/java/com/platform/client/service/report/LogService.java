package com.platform.client.service.report;

/**
 * The log service the platform client looks up in its ComponentRegistry.
 */
public interface LogService {
}
