/*
 * Sends a remark request built from a ResourceRemarkInfo model, wraps the reply in a ConfigWrapper
 * and posts it in onEvent. Only after a successful reply does it write the remark as the current
 * user's alias for the resource, so a failed call leaves the cached alias untouched.
 */
package com.lanvevo.ui.panel;

import com.d.b.b.a.o.json.JsonObject;
import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.google.common.base.Optional;
import com.lanvevo.core.manager.MemberCacheManager;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.f.o.a.b.b.a.wrapper.ConfigWrapper;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceRemarkInfo;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.f.requestbody.resource.ResourceRemarkBody;

@Tag(name = "yxrommb/stmk")
public final class StampScreen extends HttpRequest {
    private final ResourceRemarkInfo model;

    public StampScreen(MessageListener listener, ResourceRemarkInfo model) {
        super(listener);

        this.model = model;
    }

    @Override
    protected void initResponse() {
        response = new ConfigWrapper(model);
    }

    @Override
    protected void onResponse(BaseMessage message) {
        if (!message.isSuccess()) {
            return;
        }

        // Both values come from the request model, because the reply carries nothing used here.
        long targetId = model.getResourceId();
        String alias = model.getRemark();

        MemberCacheManager cacheManager = MemberCacheManager.getInstance();
        long userId = AccountManager2.getInstance().getUserId();
        // Guava's Optional.of rejects null, so a null remark throws here instead of clearing the
        // alias.
        cacheManager.updateAlias(targetId, userId, Optional.of(alias));
    }

    @Override
    protected void onEvent(RxEventHandler eventHandler) {
        eventHandler.post((ConfigWrapper) response);
    }

    public ApiResult buildRequest() {
        JsonObject body = ResourceRemarkBody.buildResourceRemarkBody(model);
        return execute(body);
    }
}
