package com.lanvevo.chat.protocol.net.http.model.request.group;

/**
 * GroupInfoRequest.
 */
public class GroupInfoRequest {
}
