/*
 * Builds the one-field request object {msuid} from a GroupMsuidInfo, with no chat type and no data
 * wrapper. The method is static, and each call returns a new object.
 */
package com.lanvevo.app.message.params.group;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.messaging.client.core.api.request.group.member.model.GroupMsuidInfo;

public final class GroupMsuidParams {

    public static JsonObject buildGroupMsuidParams(GroupMsuidInfo groupMsuidInfo) {
        return new ParamsBuilder()
                .putLong("msuid", groupMsuidInfo.getMsuid())
                .getParams();
    }

}
