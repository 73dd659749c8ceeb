/*
 * Builds request params with the remark under "rmk" and the mid, passed through
 * MidConverter.encode, under "mid".
 */
package com.lanvevo.f.o.core.request.member;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.sdk.service.api.common.codec.MidConverter;
import com.lanvevo.facade.protocol.api.client.outgoing.request.contact.MemberRemark;

public final class MemberRemarkRequest {

    /**
     * Sends the mid through the same MidConverter encoder that the mids array builders use for
     * their "m" entries.
     */
    private static String encodeValue(String source) {
        return MidConverter.encode(source);
    }

    public static JsonObject build(MemberRemark request) {
        return new ParamsBuilder().put("rmk", request.getRemark())
                .put("mid", encodeValue(request.getMid()))
                .getParams();
    }

}
