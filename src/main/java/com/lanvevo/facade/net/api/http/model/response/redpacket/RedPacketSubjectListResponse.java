package com.lanvevo.facade.net.api.http.model.response.redpacket;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * RedPacketSubjectListResponse.
 */
public class RedPacketSubjectListResponse extends BaseMessage {
    public Object getSubjects() {
        return null;
    }
}
