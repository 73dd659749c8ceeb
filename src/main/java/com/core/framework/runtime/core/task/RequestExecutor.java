package com.core.framework.runtime.core.task;

import com.core.framework.runtime.core.result.RequestResult;

/**
 * RequestExecutor.
 */
public class RequestExecutor {
    public RequestResult execute(Object a0) {
        return null;
    }
}
