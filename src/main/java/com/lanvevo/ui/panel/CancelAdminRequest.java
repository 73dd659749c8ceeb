/*
 * Sends a ResourceUserIdsInfo model as a ResourceUserIdsBody under yxrommb/cncladmn. On a
 * successful reply, the model's uids are removed from the admins that MemberCacheManager holds for
 * its resource. It is the counterpart of AddAdminRequest, which adds admins the same way.
 */
package com.lanvevo.ui.panel;

import com.lanvevo.core.manager.MemberCacheManager;
import com.lanvevo.f.o.a.b.f.requestbody.resource.ResourceUserIdsBody;
import com.lanvevo.core.network.api.http.data.inbound.room.CancelAdminEvent;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceUserIdsInfo;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.client.sdk.core.impl.annotation.Tag;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

@Tag(name = "yxrommb/cncladmn")
public class CancelAdminRequest extends HttpRequest {

    private final ResourceUserIdsInfo model;

    public CancelAdminRequest(MessageListener listener, ResourceUserIdsInfo model) {
        super(listener);
        this.model = model;
    }

    @Override
    protected void initResponse() {
        response = new CancelAdminEvent(model);
    }

    @Override
    protected void onResponse(BaseMessage response) {
        // Tests the passed message here. When isSuccess is false, the cache keeps the admins it
        // had.
        if (response.isSuccess()) {
            MemberCacheManager.getInstance().removeAdmins(model.getResourceId(), model.getUids());
        }
    }

    public ApiResult createRequest() {
        return execute(ResourceUserIdsBody.buildResourceUserIdsBody(model));
    }
}
