/*
 * Sends password params built from a DeleteAccountInfo under tag yxuser/dela, and in the event
 * step passes the response to onAccountDeleted. initResponse is not overridden, so response is
 * whatever object the base class creates.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.api.params.PasswordOnlyParams;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.core.net.api.http.model.body.security.DeleteAccountInfo;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxuser/dela")
public final class DeleteAccountRequest extends HttpRequest {
    private final DeleteAccountInfo deleteInfo;

    public DeleteAccountRequest(MessageListener listener, DeleteAccountInfo deleteInfo) {
        super(listener);
        this.deleteInfo = deleteInfo;
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        // Passes response without a cast, because this class never creates a typed response of its
        // own.
        handler.onAccountDeleted(response);
    }

    public ApiResult dispatchResult() {
        return execute(PasswordOnlyParams.toParams(deleteInfo));
    }
}
