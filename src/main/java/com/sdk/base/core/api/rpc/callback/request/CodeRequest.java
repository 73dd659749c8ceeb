package com.sdk.base.core.api.rpc.callback.request;

/** How a verification code is delivered. */
public final class CodeRequest {

    public enum DeliveryType {
        TEXT,
        VOICE
    }

    private CodeRequest() {
    }
}
