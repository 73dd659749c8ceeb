package com.lanvevo.app.net.api.client.model.response.wallet;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * The outcome of a verification-code request: the code ("0" accepted, "6" expired, "7" wrong)
 * and the server's text.
 */
public class ResultSink extends BaseMessage {

    private String code = "";
    private String msg = "";

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
