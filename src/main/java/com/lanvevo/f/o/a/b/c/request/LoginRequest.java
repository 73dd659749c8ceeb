/*
 * Logs in with a LoginInfo under tag yxuser/log and parses the reply into a ChatRoomDetail built
 * around that same info. dispatchResult chooses between two inherited send paths and sets pending
 * before sending. onPrepare copies pending into the response's enabled flag, and onEvent posts the
 * parsed detail as a login event.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.api.params.DeviceRegisterParams;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.android.info.LoginInfo;
import com.lanvevo.f.o.a.b.b.a.settings.ChatRoomDetail;
import com.lanvevo.core.net.api.http.parser.settings.LoginParser;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxuser/log")
public final class LoginRequest extends HttpRequest {
    private final LoginInfo loginInfo;
    // Set when the request is sent and passed on to the response before it is handled
    private boolean pending;

    public LoginRequest(MessageListener listener, LoginInfo loginInfo) {
        super(listener);
        this.loginInfo = loginInfo;
    }

    @Override
    protected void initResponse() {
        response = new ChatRoomDetail(loginInfo);
    }

    @Override
    protected void parseResponse(String json) throws JsonException {
        LoginParser.parse(json, (ChatRoomDetail) response);
    }

    @Override
    protected void onPrepare() {
        ((ChatRoomDetail) response).setEnabled(pending);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.onLoggedIn((ChatRoomDetail) response);
    }

    public ApiResult dispatchResult() {
        ApiResult result;
        // Silent and auto logins go through sendRaw with pending false. Any other login, for
        // example one with both flags false, goes through execute with pending true. Both paths
        // send the same device-register params.
        if (loginInfo.isSilentLogin() || loginInfo.isAutoLogin()) {
            pending = false;
            result = sendRaw(DeviceRegisterParams.toParams(loginInfo));
        } else {
            pending = true;
            result = execute(DeviceRegisterParams.toParams(loginInfo));
        }
        return result;
    }
}
