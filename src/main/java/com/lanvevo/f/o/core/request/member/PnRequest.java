/*
 * Builds request params holding only the source's phone number under "pn".
 */
package com.lanvevo.f.o.core.request.member;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.sdk.service.api.protocol.message.request.friend.PnSource;

public final class PnRequest {

    public static JsonObject build(PnSource source) {
        return new ParamsBuilder().put("pn", source.getPhoneNumber()).getParams();
    }

}
