/*
 * Stores one GroupInfo as a BaseMessage in a final field set at construction; no accessor is
 * declared for it.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.lanvevo.client.core.protocol.session.request.entity.info.GroupInfo;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

public final class GroupInfoWrapper extends BaseMessage {

    private final GroupInfo groupInfo;

    public GroupInfoWrapper(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

}
