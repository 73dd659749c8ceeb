package com.sdk.client.lib.core.remote.api.request.report;

import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.sdk.client.lib.core.remote.api.request.base.EncryptedApiRequest;

/**
 * A report request with no listener, sent with the session; the endpoint names the report.
 */
public abstract class ReportBatchRequest extends EncryptedApiRequest {

    protected ReportBatchRequest() {
        super(NoopMessageListener.getInstance());
    }
}
