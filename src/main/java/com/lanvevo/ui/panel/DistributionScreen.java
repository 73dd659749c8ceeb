/*
 * Sends a request whose JSON body ResourceBanBody builds from the ResourceBanInfo model and
 * returns the ApiResult of execute. No response hook is overridden, so this class does no caching
 * or event posting of its own.
 */
package com.lanvevo.ui.panel;

import com.d.b.b.a.o.json.JsonObject;
import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceBanInfo;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.f.requestbody.resource.ResourceBanBody;

@Tag(name = "yxrommb/distb")
public class DistributionScreen extends HttpRequest {
    private final ResourceBanInfo model;

    public DistributionScreen(MessageListener listener, ResourceBanInfo model) {
        super(listener);

        this.model = model;
    }

    public ApiResult buildRequest() {
        JsonObject body = ResourceBanBody.buildResourceBanBody(model);
        return execute(body);
    }
}
