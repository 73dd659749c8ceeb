/*
 * Sends a ResourceEsd, built by ResourceEsdRequest, through HttpRequest.execute. The response is
 * an EntityWrapper around that ResourceEsd. onResponse hands the reply to
 * ConversationManager.applyEntity, and onEvent reports the response to onRoomEdited.
 */
package com.lanvevo.client.net.api.http.request.setting;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.chat.manager.ConversationManager;
import com.lanvevo.f.o.core.request.session.ResourceEsdRequest;
import com.lanvevo.chat.protocol.net.http.model.request.setting.ResourceEsd;
import com.lanvevo.f.o.a.b.b.a.wrapper.EntityWrapper;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxroom/edt")
public final class EditRoomRequest extends HttpRequest {
    private final ResourceEsd data;

    public EditRoomRequest(final MessageListener listener, final ResourceEsd destructMode) {
        super(listener);
        this.data = destructMode;
    }

    @Override
    protected void initResponse() {
        this.response = new EntityWrapper(data);
    }

    @Override
    protected void onResponse(final BaseMessage message) {
        // No success check: failed replies reach applyEntity too. The cast requires the message to
        // be the EntityWrapper created in initResponse.
        ConversationManager.getInstance().applyEntity((EntityWrapper) message);
    }

    @Override
    protected void onEvent(final RxEventHandler eventHandler) {
        // Handlers run after completion with the same response passed to applyEntity.
        eventHandler.onRoomEdited((EntityWrapper) response);
    }

    public ApiResult buildRoomRequest() {
        return execute(ResourceEsdRequest.build(data));
    }

}
