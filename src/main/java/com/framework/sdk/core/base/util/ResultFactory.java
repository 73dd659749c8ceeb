package com.framework.sdk.core.base.util;

import com.platform.common.core.lib.result.ApiResult;

/**
 * The handle a request returns when it was not sent (not logged in, session expired): a fresh
 * handle of its own that nothing answers.
 */
public class ResultFactory {
    public static ApiResult defaultResult() {
        return new ApiResult();
    }
}
