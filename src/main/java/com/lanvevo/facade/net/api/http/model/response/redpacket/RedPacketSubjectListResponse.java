package com.lanvevo.facade.net.api.http.model.response.redpacket;

import com.app.chat.data.model.CachedFile;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The red packet themes (subjects) the server offers.
 */
public class RedPacketSubjectListResponse extends BaseMessage {
    private final List<CachedFile> subjects = new ArrayList<>();

    public List<CachedFile> getSubjects() {
        return subjects;
    }
}
