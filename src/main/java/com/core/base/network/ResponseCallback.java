package com.core.base.network;

import com.core.base.network.response.Response;

/** Receives the server's reply to one request. */
public interface ResponseCallback {
    void onMessage(Response response);
}
