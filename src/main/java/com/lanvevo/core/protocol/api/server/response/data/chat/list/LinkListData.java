package com.lanvevo.core.protocol.api.server.response.data.chat.list;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.google.common.collect.ImmutableList;
import com.lanvevo.chat.message.AttachmentMessage;

/**
 * The links shared in a chat ("lnks"), and whether the list may be shown ("ise").
 */
public class LinkListData extends BaseMessage {
    private boolean enabled;
    private ImmutableList<AttachmentMessage> links = ImmutableList.of();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ImmutableList<AttachmentMessage> getLinks() {
        return links;
    }

    public void setLinks(ImmutableList<AttachmentMessage> links) {
        this.links = links;
    }
}
