/*
 * Asks the server for the file server address list using only the base request parameters, then
 * stores the result in the shared FileCenterStore. buildQuery sends the request. initResponse
 * supplies a FileServerResponseData, parseResponse fills it through ServerListParser, and
 * onResponse copies its file center info into the store.
 */
package com.lanvevo.client.service.messaging.protocol.api.fileserver;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.client.sdk.core.api.remote.packet.inbound.http.fileserver.FileServerResponseData;
import com.app.sdk.client.core.remote.protocol.params.base.BaseParams;
import com.app.sdk.client.core.remote.protocol.parsers.server.ServerListParser;
import com.sdk.client.lib.core.remote.api.request.base.EncryptedApiRequest;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.client.data.file.FileCenterStore;

/**
 * 获取文件服务器地址请求
 */
@Tag(name = "yxfs/getfs")
public final class YxfsGetfsRequest extends EncryptedApiRequest {
    public YxfsGetfsRequest(MessageListener listener) {
        super(listener);
    }

    public ApiResult buildQuery() {
        return execute(BaseParams.toRequest());
    }

    @Override
    protected void initResponse() {
        response = new FileServerResponseData();
    }

    @Override
    protected void parseResponse(String data) throws JsonException {
        // The cast relies on initResponse having already put a FileServerResponseData in response;
        // any other type there would throw ClassCastException.
        ServerListParser.parse(data, (FileServerResponseData) response);
    }

    @Override
    protected void onResponse(BaseMessage message) {
        // A failed message leaves the store as it was, so earlier file center info stays in use.
        if (message.isSuccess()) {
            FileServerResponseData responseData = (FileServerResponseData) message;
            FileCenterStore.getInstance().setFileCenterInfo(responseData.getFileCenterInfo());
        }
    }
}
