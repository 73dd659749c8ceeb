/*
 * On completion, posts a callback to the EventBus that passes the RxEventHandler it receives to
 * onEvent. By default onEvent forwards to dispatchEvent. Subclasses override onEvent to call one
 * handler method with their response, or override onComplete to skip the bus.
 */
package com.lanvevo.client.net.api.http.request.base;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.sdk.client.lib.core.remote.api.request.base.ApiRequest;
import com.framework.sdk.core.base.util.Callback;
import com.core.base.common.lib.util.LogUtil;
import com.lanvevo.client.event.bus.EventBus;
import com.lanvevo.core.event.bus.rx.RxEventHandler;

public abstract class Subscriber extends ApiRequest {
    protected Subscriber(MessageListener callback)
    {
        super(callback);
    }
    @Override
    protected void onComplete() {
        EventBus.getInstance().post(new Callback<RxEventHandler>()
        {
            @Override
            public void invoke(final RxEventHandler event)
            {
                try
                {
                    // An exception thrown by the handler is logged here instead of being thrown
                    // back into the event bus.
                    onEvent(event);
                }
                catch (Exception e)
                {
                    LogUtil.error(e);
                }
            }
        });
    }
    //根据订阅的事件处理回调逻辑
    protected void onEvent(RxEventHandler eventHandler)
    {
        dispatchEvent(eventHandler);
    }
}
