/*
 * Sends a ResourceUidsInfo model as a ResourceUidsBody under yxrommb/addadmn. When the reply
 * succeeds, MemberCacheManager records the model's uids as admins of the model's resource. The
 * AddAdminEvent response is built from the same model, so the request and the cache update use the
 * same ids.
 */
package com.lanvevo.ui.panel;

import com.lanvevo.core.manager.MemberCacheManager;
import com.lanvevo.f.o.a.b.f.requestbody.resource.ResourceUidsBody;
import com.lanvevo.core.network.api.http.data.inbound.room.AddAdminEvent;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceUidsInfo;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.client.sdk.core.impl.annotation.Tag;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

@Tag(name = "yxrommb/addadmn")
public class AddAdminRequest extends HttpRequest {

    private final ResourceUidsInfo model;

    public AddAdminRequest(MessageListener listener, ResourceUidsInfo model) {
        super(listener);
        this.model = model;
    }

    @Override
    protected void initResponse() {
        response = new AddAdminEvent(model);
    }

    @Override
    protected void onResponse(BaseMessage response) {
        // Checks success on the AddAdminEvent held in the field, not on the passed message. The
        // local admin cache changes only when that check passes.
        if (((AddAdminEvent) this.response).isSuccess()) {
            MemberCacheManager.getInstance().addAdmins(model.getResourceId(), model.getUids());
        }
    }

    public ApiResult createRequest() {
        return execute(ResourceUidsBody.buildResourceUidsBody(model));
    }
}
