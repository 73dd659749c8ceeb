/*
 * Downloads every red-packet subject from the wallet getall endpoint with no parameters, parses
 * them into a RedPacketSubjectListResponse and, on success, writes them to FileCacheManager.
 * dispatchEvent raises onRedPacketSubjectsUpdated without passing the response, so the event
 * itself carries no subjects.
 */
package com.lanvevo.facade.net.api.http.request.redpacket;

import com.common.sdk.net.http.annotation.ApiPath;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.d.b.b.a.o.json.JsonException;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.api.FileCacheManager;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.net.api.http.json.redpacket.RedPacketSubjectListParser;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketSubjectListResponse;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@ApiPath(name = "wallet/api/client/v1/redpktsubject/getall")
public final class RedPacketSubjectListRequest extends HttpRequest {
    public RedPacketSubjectListRequest(MessageListener messageListener) {
        super(messageListener);
    }

    @Override
    protected void createResponse() {
        this.responseMessage = new RedPacketSubjectListResponse();
    }

    @Override
    protected void parseResponse(String response) throws JsonException {
        RedPacketSubjectListParser.parse(response, (RedPacketSubjectListResponse)this.responseMessage);
    }

    @Override
    protected void onResponse(BaseMessage message) {
        // The base handling runs first and the subjects are cached afterwards. The cast holds
        // because createResponse made a RedPacketSubjectListResponse.
        super.onResponse(message);
        RedPacketSubjectListResponse res = (RedPacketSubjectListResponse)message;
        // Keep the received subjects in the local cache; a failed reply leaves the cache as it was
        if (res.isSuccess()) {
            FileCacheManager.getInstance().saveRedPacketSubjects(res.getSubjects());
        }
    }

    @Override
    protected void dispatchEvent(RxEventHandler handler) {
        handler.onRedPacketSubjectsUpdated();
    }

    public ApiResult execute() {
        return this.buildQuery();
    }
}
