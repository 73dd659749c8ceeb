/*
 * Fetches the customer service list into a CustomerServiceSink. There is no query: dispatchResult
 * calls TkParams.buildTkParams with no arguments, and processResult fills the sink created by
 * initResponse through CustomerServiceParser.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.app.net.api.client.model.response.wallet.CustomerServiceSink;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.wallet.CustomerServiceParser;
import com.lanvevo.request.account.TkParams;

@Tag(name = "wallet/api/client/v1/customer_services/get")
public class GetCustomerServicesRequest extends HttpRequest {
    public GetCustomerServicesRequest(MessageListener l) {
        super(l);
    }

    @Override
    protected void initResponse() {
        response = new CustomerServiceSink();
    }

    @Override
    protected void processResult(String jsonStr) throws JsonException {
        CustomerServiceParser.parseCustomerServices(jsonStr, (CustomerServiceSink) response);
    }

    public ApiResult dispatchResult() {
        // The parameters take no input from this object, so every instance sends the same kind of
        // request.
        return execute(TkParams.buildTkParams());
    }
}
