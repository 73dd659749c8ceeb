package com.lanvevo.app.transport.core.message.model.incoming.chat;

import com.lanvevo.core.transport.protocol.message.model.inbound.common.GroupMemberMessage;

/**
 * MemberListEvent.
 */
public class MemberListEvent extends GroupMemberMessage {
}
