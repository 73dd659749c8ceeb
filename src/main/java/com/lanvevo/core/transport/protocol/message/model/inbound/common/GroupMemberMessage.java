package com.lanvevo.core.transport.protocol.message.model.inbound.common;

/**
 * GroupMemberMessage.
 */
public class GroupMemberMessage {
}
