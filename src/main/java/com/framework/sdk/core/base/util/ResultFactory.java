package com.framework.sdk.core.base.util;

import com.platform.common.core.lib.result.ApiResult;

/**
 * ResultFactory.
 */
public class ResultFactory {
    public static ApiResult defaultResult() {
        return null;
    }
}
