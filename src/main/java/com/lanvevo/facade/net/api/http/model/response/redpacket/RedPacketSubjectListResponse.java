package com.lanvevo.facade.net.api.http.model.response.redpacket;

/**
 * RedPacketSubjectListResponse.
 */
public class RedPacketSubjectListResponse {
    public Object getSubjects() {
        return null;
    }
}
