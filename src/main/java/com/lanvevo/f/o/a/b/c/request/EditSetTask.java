/*
 * Sends an EditSetRequest through HttpRequest via UserSettingsParams. An AudioWrapper built from
 * the request serves as the response, and onEvent forwards it to the handler's onAudio.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.f.o.a.b.b.a.settings.AudioWrapper;
import com.lanvevo.core.net.api.http.model.request.account.EditSetRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.api.params.UserSettingsParams;

@Tag(name = "yxuser/edset")
public final class EditSetTask extends HttpRequest {
    private final EditSetRequest request;

    public EditSetTask(MessageListener listener, EditSetRequest request) {
        super(listener);
        this.request = request;
    }

    @Override
    protected void initResponse() {
        response = new AudioWrapper(request);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        // The cast relies on response still being the AudioWrapper set in initResponse. A
        // different type throws ClassCastException.
        handler.onAudio((AudioWrapper) response);
    }

    public ApiResult run() {
        return execute(UserSettingsParams.toParams(request));
    }
}
