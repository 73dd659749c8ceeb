/*
 * Sends a raw string, not a model object, as a ResourceRidsStringBody under yxcer/rci.
 * UserParser.loadUserIds parses the reply into a GroupCertificationResult. On success,
 * ContactManager saves the parsed info list. dispatchResult gives the typed view of the response
 * field that both getResponse and onResponse use.
 */
package com.lanvevo.ui.panel;

import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.f.o.a.b.f.requestbody.resource.ResourceRidsStringBody;
import com.lanvevo.core.network.api.http.data.inbound.certification.GroupCertificationResult;
import com.lanvevo.f.o.a.b.d.user.UserParser;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

@Tag(name = "yxcer/rci")
public class RoomCertificationRequest extends HttpRequest {
    /**
     * Unlike the model fields in the other requests, this field is not final, though only the
     * constructor assigns it.
     */
    private String groupCertInfo;


    public RoomCertificationRequest(MessageListener listener, String ridsInfo) {
        super(listener);
        this.groupCertInfo = ridsInfo;
    }

    @Override
    protected void parseResponse(String json) throws JsonException {
        UserParser.loadUserIds(json, (GroupCertificationResult) response);
    }

    @Override
    protected BaseMessage getResponse() {
        return dispatchResult();
    }

    public ApiResult createRequest() {
        return execute(ResourceRidsStringBody.buildResourceRidsStringBody(groupCertInfo));
    }

    @Override
    protected void initResponse() {
        response = new GroupCertificationResult();
    }

    protected GroupCertificationResult dispatchResult() {
        return (GroupCertificationResult) response;
    }

    @Override
    protected void onResponse(BaseMessage response) {
        System.out.print("process  getInboundData().getGroupCertificationInfoList():" + dispatchResult().getInfoList().size() + "  " + dispatchResult().getInfoList());
        // Only a successful reply is saved. Success is checked on the passed message, while the
        // info list comes from the field through dispatchResult.
        if (response.isSuccess()) {
            ContactManager.getInstance().saveGroupCertInfo(dispatchResult().getInfoList());
        }
    }
}
