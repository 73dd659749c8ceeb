package com.platform.common.im.core.service;

/**
 * The data service the platform client looks up in its ComponentRegistry.
 */
public interface DataService {
}
