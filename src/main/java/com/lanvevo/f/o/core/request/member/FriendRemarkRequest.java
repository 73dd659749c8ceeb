/*
 * Builds request params pairing a friend's user id under "fuid" with the remark text under "rmk".
 */
package com.lanvevo.f.o.core.request.member;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.sdk.service.api.protocol.message.request.friend.FriendRemark;

public final class FriendRemarkRequest {

    public static JsonObject build(FriendRemark request) {
        return new ParamsBuilder().put("fuid", request.getFriendUserId())
                .put("rmk", request.getRemark())
                .getParams();
    }

}
