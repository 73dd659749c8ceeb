/*
 * Carries a SignInfo (timestamp, nonce and sign) between JSON and the domain object. Unlike the
 * other writers here, toJson hands back the serialized string rather than a JsonObject.
 */
package com.lanvevo.f.d.g.c.b.sign;

import com.core.domain.api.sign.SignInfo;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

public class SignJson extends ParamsWriter {

    /**
     * Parses through the inherited parseParams, so malformed input throws JsonException to the
     * caller.
     */
    public static SignInfo fromJson(String json) throws JsonException {
        JsonObject params = parseParams(json);

        long timestamp = getLong(params, "");
        long nonce = getLong(params, "");
        String sign = getStringOrEmpty(params, "sign");
        return new SignInfo(timestamp, nonce, sign);
    }

    public static String toJson(SignInfo signInfo) {
        return new ParamsBuilder()
                .putLong("", signInfo.getTimestamp())
                .putLong("", signInfo.getNonce())
                .putString("sign", signInfo.getSign())
                .getParams()
                .toString();
    }
}
