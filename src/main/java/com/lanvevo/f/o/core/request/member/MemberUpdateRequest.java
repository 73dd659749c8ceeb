/*
 * Builds request params from one member update: the target user id under "tuid", the source's
 * value code under "fc", the message under "msg" and the remark under "rmk".
 */
package com.lanvevo.f.o.core.request.member;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.sdk.service.api.protocol.message.request.friend.MemberUpdate;

public final class MemberUpdateRequest {

    public static JsonObject build(MemberUpdate request) {
        return new ParamsBuilder().put("tuid", request.getTargetUserId())
                .put("fc", request.getSource().getValue())
                .put("msg", request.getMessage())
                .put("rmk", request.getRemark())
                .getParams();
    }

}
