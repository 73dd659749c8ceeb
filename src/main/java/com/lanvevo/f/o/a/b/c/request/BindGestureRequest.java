/*
 * Sends a request tagged yxbind/rsgesture through the inherited execute path and keeps the reply
 * as a plain BaseMessage, because no parser or event hook is overridden.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxbind/rsgesture")
public class BindGestureRequest extends HttpRequest {
    public BindGestureRequest(MessageListener listener) {
        super(listener);
    }

    /**
     * Builds params from a fresh ParamsBuilder that has nothing added before getParams is called.
     */
    public ApiResult dispatchResult() {
        return execute(new ParamsBuilder().getParams());
    }

    @Override
    protected void initResponse() {
        response = new BaseMessage();
    }
}
