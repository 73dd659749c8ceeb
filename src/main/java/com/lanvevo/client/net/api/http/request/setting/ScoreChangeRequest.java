/*
 * Sends a SessionEsd, built by SessionEsdRequest, through HttpRequest.execute. When the request
 * completes, it tells SessionNotifier about the ScoreChangeResponse.
 */
package com.lanvevo.client.net.api.http.request.setting;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.client.event.bus.SessionNotifier;
import com.lanvevo.f.o.core.request.session.SessionEsdRequest;
import com.lanvevo.client.net.api.http.model.param.session.SessionEsd;
import com.lanvevo.client.net.api.http.model.response.setting.edit.ScoreChangeResponse;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxscrom/change")
public final class ScoreChangeRequest extends HttpRequest {
    private final SessionEsd data;

    public ScoreChangeRequest(final MessageListener listener, final SessionEsd destructMode) {
        super(listener);
        this.data = destructMode;
    }

    @Override
    protected void initResponse() {
        // The response wraps the submitted destruct mode, so notifier listeners can read what was sent.
        this.response = new ScoreChangeResponse(data);
    }

    /**
     * Replaces Subscriber.onComplete, so nothing is posted to the EventBus and no RxEventHandler
     * sees this request. The notifier is called whether or not the reply succeeded.
     */
    @Override
    protected void onComplete() {
        SessionNotifier.getInstance().notifyScoreChanged((ScoreChangeResponse) response);
    }

    public ApiResult buildScoreRequest() {
        return execute(SessionEsdRequest.build(data));
    }

}
