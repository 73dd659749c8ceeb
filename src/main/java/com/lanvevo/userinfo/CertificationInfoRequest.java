/*
 * Looks up certification information for one code and stores the result through ContactManager.
 * dispatchResult sends the code through UidsParams, and initResponse supplies an empty
 * CertificationInfoResponse. processResult fills that object from the reply JSON with UserParser,
 * and onResponse reads the certification list back out of that same object.
 */
package com.lanvevo.userinfo;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.app.net.api.client.model.response.user.CertificationInfoResponse;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.user.UserParser;
import com.lanvevo.request.user.UidsParams;

@Tag(name = "yxcer/uci")
public class CertificationInfoRequest extends HttpRequest {
    /**
     * Assigned only in the constructor and read only by dispatchResult.
     */
    private String certificationCode;

    public CertificationInfoRequest(MessageListener l, String certification) {
        super(l);
        this.certificationCode = certification;
    }

    @Override
    protected void processResult(String jsonStr) throws JsonException {
        UserParser.loadUserIds(jsonStr, (CertificationInfoResponse) this.response);
    }

    public ApiResult dispatchResult() {
        return execute(UidsParams.buildUidsParams(this.certificationCode));
    }

    @Override
    protected void initResponse() {
        this.response = new CertificationInfoResponse();
    }

    /**
     * Typed view of the shared response field; getResponse returns it, so base-class callers get
     * this same object.
     */
    protected CertificationInfoResponse getCertificationResponse() {
        return (CertificationInfoResponse) this.response;
    }

    @Override
    protected BaseMessage getResponse() {
        return getCertificationResponse();
    }

    @Override
    protected void onResponse(BaseMessage message) {
        // Runs before the success check, so the log is also written for failed replies; the list
        // is dereferenced here and must not be null.
        System.out.println("process  getInboundData().getUserCertificationInfoList():" + getCertificationResponse().getCertificationInfoList().size() + "  " + getCertificationResponse().getCertificationInfoList());
        if (message.isSuccess()) {
            ContactManager.getInstance().saveCertificationList(getCertificationResponse().getCertificationInfoList());//持久化
        }
        // Runs whether or not the request succeeded, so listeners are told to refresh even when
        // nothing new was saved.
        ContactManager.getInstance().refresh();//通知数据更新
    }
}
