/*
 * Builds request params for a member target and picks the key by the target's kind: a user id
 * under "tuid" or a user name under "tun".
 */
package com.lanvevo.f.o.core.request.member;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.net.request.user.friend.add.model.param.AddFriendRequest;
import com.lanvevo.facade.protocol.api.client.outgoing.request.contact.member.MemberTarget;
import com.lanvevo.sdk.service.api.protocol.message.request.friend.target.TargetByTunName;

public final class MemberTargetRequest {

    public static JsonObject build(MemberTarget request) {
        // Any kind other than BY_USER_ID is cast to TargetByTunName, so a request whose class does
        // not match its kind throws ClassCastException.
        return MemberTarget.TargetKind.BY_USER_ID == request.getKind()
                ? buildByUserId((AddFriendRequest) request) : buildByTunName((TargetByTunName) request);
    }

    private static JsonObject buildByUserId(AddFriendRequest request) {
        return new ParamsBuilder().put("tuid", request.getUserId()).getParams();
    }

    private static JsonObject buildByTunName(TargetByTunName request) {
        return new ParamsBuilder().put("tun", request.getUserName()).getParams();
    }

}
