/*
 * Sends an exit request built from its ExitGroupRequest model and wraps the reply in an
 * ExitResponse. On response it caches the wrapper and then reports a stat for the room's resource
 * id when the call succeeded or ended with one of three listed result codes. onEvent posts the
 * same wrapper.
 */
package com.lanvevo.ui.panel;

import com.d.b.b.a.o.json.JsonObject;
import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.manager.CacheManager;
import com.lanvevo.framework.service.stat.StatReporter;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.framework.net.api.http.entity.response.wrapper.ExitResponse;
import com.lanvevo.app.net.api.request.model.params.resource.ExitGroupRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.f.requestbody.resource.ResourceExtBody;

@Tag(name = "yxrommb/exit")
public final class ExitScreen extends HttpRequest {
    private final ExitGroupRequest model;

    public ExitScreen(MessageListener listener, ExitGroupRequest model) {
        super(listener);

        this.model = model;
    }

    public ApiResult buildRequest() {
        JsonObject body = ResourceExtBody.buildResourceExtBody(model);
        return execute(body);
    }

    @Override
    protected void initResponse() {
        response = new ExitResponse(model);
    }

    @Override
    protected void onResponse(BaseMessage message) {
        // The typed data comes from the field, while the message parameter supplies only the
        // success flag and result code.
        final ExitResponse response = (ExitResponse) this.response;

        // Caching happens before the outcome is checked, so failed replies are cached too.
        CacheManager.getInstance().cacheResponse(response);

        long id = response.getRoom().getResourceId();
        if (message.isSuccess()) {
            reportStat(id);
            return;
        }

        // Example: result code 1005 reports a stat for the id, while code 1003 falls to default
        // and reports nothing.
        switch (message.getResultCode()) {
            case 1002:
            case 1005:
            case 1007:
                reportStat(id);
                break;
            default:
                break;
        }
    }

    private void reportStat(long id) {
        StatReporter.getInstance().report(id);
    }

    @Override
    protected void onEvent(RxEventHandler eventHandler) {
        eventHandler.post((ExitResponse) response);
    }
}
