package com.kit.client.base.api.task;

import com.core.framework.runtime.core.result.RequestResult;

/**
 * TaskRunner.
 */
public class TaskRunner {
    public RequestResult execute(Object request) {
        return null;
    }
}
