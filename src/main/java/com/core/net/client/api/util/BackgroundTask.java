package com.core.net.client.api.util;

import com.core.base.common.lib.util.Task;

/**
 * Work handed to the TaskExecutor to run off the main thread.
 */
public interface BackgroundTask extends Task {
}
