package com.lanvevo.facade.net.model.server.packet.response.wallet;

import com.app.chat.data.model.CachedFile;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

import java.util.ArrayList;
import java.util.List;

/** The red-packet covers (themes) the user may choose from, one cached file each. */
public class RedPacketCoverResponse extends BaseMessage {

    private final List<CachedFile> covers = new ArrayList<>();

    public List<CachedFile> getCovers() {
        return covers;
    }
}
