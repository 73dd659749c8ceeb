/*
 * Sends a kick request built from a ResourceTuidInfo model and wraps the reply in a KickResponse
 * for onEvent to post. On success, or on one specific result code, it removes that target from the
 * member cache. It never caches the response wrapper itself.
 */
package com.lanvevo.ui.panel;

import com.d.b.b.a.o.json.JsonObject;
import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.manager.MemberCacheManager;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.framework.net.api.http.entity.response.wrapper.KickResponse;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceTuidInfo;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.f.requestbody.resource.ResourceTuidBody;

@Tag(name = "yxrommb/kck")
public final class KickScreen extends HttpRequest {
    private final ResourceTuidInfo model;

    public KickScreen(MessageListener listener, ResourceTuidInfo model) {
        super(listener);

        this.model = model;
    }

    public ApiResult buildRequest() {
        JsonObject body = ResourceTuidBody.buildResourceTuidBody(model);
        return execute(body);
    }

    @Override
    protected void initResponse() {
        response = new KickResponse(model);
    }

    @Override
    protected void onResponse(BaseMessage message) {
        // Uses the room id and target from the request model, not from the reply. Example: result
        // code 1005 removes the member, while any other failure code leaves the cache unchanged.
        if (message.isSuccess() || message.getResultCode() == 1005) {
            MemberCacheManager.getInstance()
                    .removeMember(model.getRoomId(), model.getTuid());
        }
    }

    @Override
    protected void onEvent(RxEventHandler eventHandler) {
        eventHandler.post((KickResponse) response);
    }
}
