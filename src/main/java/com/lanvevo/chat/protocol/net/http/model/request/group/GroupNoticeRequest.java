package com.lanvevo.chat.protocol.net.http.model.request.group;

/**
 * GroupNoticeRequest.
 */
public class GroupNoticeRequest extends GroupInfoRequest {
}
