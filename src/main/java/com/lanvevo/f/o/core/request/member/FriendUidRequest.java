/*
 * Builds request params holding only the friend's user id under "fuid".
 */
package com.lanvevo.f.o.core.request.member;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.sdk.service.api.protocol.message.request.friend.FriendUid;

public final class FriendUidRequest {

    public static JsonObject build(FriendUid request) {
        return new ParamsBuilder().put("fuid", request.getFriendUserId()).getParams();
    }

}
