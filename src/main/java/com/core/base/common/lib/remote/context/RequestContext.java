package com.core.base.common.lib.remote.context;

/**
 * RequestContext.
 */
public class RequestContext {
    private static final RequestContext INSTANCE = new RequestContext();

    public static RequestContext getDefault() {
        return INSTANCE;
    }
}
