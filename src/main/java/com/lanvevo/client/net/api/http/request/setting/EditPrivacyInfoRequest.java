/*
 * Sends a PrivacyInfoSetting, built by FuidSwitchParams, through HttpRequest.execute. A successful
 * reply makes PrivacyNotifier report the id and setting that were submitted, not values read from
 * the reply. The inherited onComplete hands the PrivacyInfoEditResponse to onPrivacyInfoEdited.
 */
package com.lanvevo.client.net.api.http.request.setting;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.client.event.bus.PrivacyNotifier;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.request.risk.FuidSwitchParams;
import com.lanvevo.client.net.api.http.model.param.user.PrivacyInfoSetting;
import com.lanvevo.client.net.api.http.model.response.setting.edit.PrivacyInfoEditResponse;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxuser/edprinfset")
public final class EditPrivacyInfoRequest extends HttpRequest {
    private final PrivacyInfoSetting data;

    public EditPrivacyInfoRequest(final MessageListener listener, final PrivacyInfoSetting privacyInfo) {
        super(listener);
        this.data = privacyInfo;
    }

    @Override
    protected void initResponse() {
        this.response = new PrivacyInfoEditResponse(data);
    }

    @Override
    protected void onResponse(final BaseMessage message) {
        // Failed replies skip the notifier. onEvent has no such check and passes the response
        // either way.
        if (message.isSuccess()) {
            PrivacyNotifier.getInstance().notifyChanged(data.getId(), data.getSetting());
        }
    }

    @Override
    protected void onEvent(final RxEventHandler eventHandler) {
        eventHandler.onPrivacyInfoEdited((PrivacyInfoEditResponse) response);
    }

    public ApiResult buildPrivacyRequest() {
        return execute(FuidSwitchParams.buildFuidSwitchParams(data));
    }

}
