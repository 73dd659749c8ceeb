package com.base.service.model.common.util;

import com.platform.common.core.lib.result.ApiResult;

/** Request handles that stand for no request: cancelling them does nothing to any request. */
public final class ApiResults {

    private ApiResults() {
    }

    /** A handle of no request, for Optional.or(..) where no request is pending. */
    public static ApiResult none() {
        return new ApiResult();
    }

    public static ApiResult empty() {
        return none();
    }
}
