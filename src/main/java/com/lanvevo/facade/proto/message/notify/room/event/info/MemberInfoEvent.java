package com.lanvevo.facade.proto.message.notify.room.event.info;

import com.sdk.im.proto.api.chat.group.member.response.model.MemberRefs.MemberInfo;
import java.util.List;

/**
 * MemberInfoEvent.
 */
public class MemberInfoEvent {
    public List<MemberInfo> getMembers() {
        return new java.util.ArrayList<>();
    }
}
