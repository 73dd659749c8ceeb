/*
 * Sends a request whose JSON body ResourceTuidOnlyBody builds from the ResourceTuidOnlyInfo model
 * and returns execute's ApiResult. No response hook is overridden, so nothing here caches or posts
 * the reply.
 */
package com.lanvevo.ui.panel;

import com.d.b.b.a.o.json.JsonObject;
import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceTuidOnlyInfo;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.f.requestbody.resource.ResourceTuidOnlyBody;

@Tag(name = "yxrommb/entb")
public class EntryScreen extends HttpRequest {
    private final ResourceTuidOnlyInfo model;

    public EntryScreen(MessageListener listener, ResourceTuidOnlyInfo model) {
        super(listener);

        this.model = model;
    }

    public ApiResult buildRequest() {
        JsonObject body = ResourceTuidOnlyBody.buildResourceTuidOnlyBody(model);
        return execute(body);
    }
}
