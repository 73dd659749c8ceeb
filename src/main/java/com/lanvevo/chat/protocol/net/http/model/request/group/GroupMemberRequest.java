package com.lanvevo.chat.protocol.net.http.model.request.group;

/**
 * GroupMemberRequest.
 */
public class GroupMemberRequest extends GroupInfoRequest {
}
