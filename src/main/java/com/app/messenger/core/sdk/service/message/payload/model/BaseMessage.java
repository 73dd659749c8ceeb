package com.app.messenger.core.sdk.service.message.payload.model;

import com.platform.common.core.lib.result.ApiResult;
import com.app.client.core.api.params.ParamsHelper;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.d.b.b.a.o.mapper.JsonSerializable;
import com.google.common.base.Strings;

/**
 * Base for message models. Only resultCode, signKey and message go to and from JSON; session stays
 * in memory only.
 */
public class BaseMessage implements JsonSerializable {
    private String message;
    private int resultCode;
    private String signKey;
    private ApiResult session;

    /**
     * Starting at -1 means isSuccess is false until a result code of 0 is read or set.
     */
    public BaseMessage() {
        this.resultCode = -1;
    }

    @Override
    public void fromJsonObject(JsonObject json) throws Exception {
        // Keys map r to resultCode, sk to signKey and m to message.
        this.resultCode = ParamsReader.getIntOrMinusOne(json, "r");
        this.signKey = ParamsReader.getStringOrNull(json, "sk");
        this.message = ParamsReader.getStringOrNull(json, "m");
    }

    public final ApiResult getSession() {
        return this.session;
    }

    public final void setSession(ApiResult session) {
        this.session = session;
    }

    public final int getResultCode() {
        return this.resultCode;
    }

    public final void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Null and empty both read as "", so callers never see null.
     */
    public final String getMessage() {
        return Strings.isNullOrEmpty(this.message) ? "" : this.message;
    }

    /**
     * Only a code of exactly 0 counts as success; -1 and every other value count as failure.
     */
    public final boolean isSuccess() {
        return getResultCode() == 0;
    }

    @Override
    public JsonObject toJsonObject() throws Exception {
        JsonObject jo = ParamsHelper.newParams();
        // The r key is always written, even when it is still -1.
        ParamsHelper.putInt("r", this.resultCode, jo);
        // The sk and m keys are left out when their fields are null, but an empty message "" is
        // still written.
        if (this.signKey != null) {
            ParamsHelper.putString("sk", this.signKey, jo);
        }
        if (this.message != null) {
            ParamsHelper.putString("m", this.message, jo);
        }
        return jo;
    }
}
