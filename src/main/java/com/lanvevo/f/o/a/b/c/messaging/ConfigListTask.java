/*
 * Builds request parameters from an IpHostSource, sends them through execute, and passes the
 * resulting response to the event handler's postConfigList. The source is fixed at construction
 * and read again on each dispatchResult call.
 */
package com.lanvevo.f.o.a.b.c.messaging;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.network.http.service.model.source.settings.IpHostSource;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.request.risk.IpHostParams;

@Tag(name = "yxsrv/confl")
public final class ConfigListTask extends HttpRequest {

    private final IpHostSource config;

    public ConfigListTask(MessageListener listener, IpHostSource config) {
        super(listener);
        this.config = config;
    }

    public ApiResult dispatchResult() {
        return execute(IpHostParams.buildIpHostParams(config));
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        // Passes the inherited response field without a cast; this class has no initResponse
        // override, so its type is whatever HttpRequest sets up.
        handler.postConfigList(response);
    }
}
