/*
 * Sends a MusicInfo model as a MusicBody under yxroom/chgmusr. onResponse then hands the
 * MusicChangeEvent, built from the same model, to MusicChangeHandler.
 */
package com.lanvevo.ui.panel;

import com.lanvevo.core.network.api.http.handler.MusicChangeHandler;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.shared.app.module.music.api.body.MusicBody;
import com.shared.app.module.music.api.data.inbound.room.MusicChangeEvent;
import com.shared.app.module.music.api.data.outbound.room.MusicInfo;
import com.client.sdk.core.impl.annotation.Tag;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

@Tag(name = "yxroom/chgmusr")
public final class ChangeMusicRequest extends HttpRequest {

    private final MusicInfo model;

    public ChangeMusicRequest(MessageListener listener, MusicInfo model) {
        super(listener);
        this.model = model;
    }

    public ApiResult createRequest() {
        return execute(MusicBody.buildMusicBody(model));
    }

    @Override
    protected void initResponse() {
        response = new MusicChangeEvent(model);
    }

    @Override
    protected void onResponse(BaseMessage response) {
        // There is no isSuccess check here, so the handler gets the event whatever the outcome.
        // The method uses the field cast to MusicChangeEvent and ignores its parameter.
        MusicChangeHandler.handle((MusicChangeEvent) this.response);
    }
}
